/*
 * Cancels the jobs of given operations and reports the operations the core still tracks.
 */
package net.dravevan.core.standalone;

import java.util.Set;

import software.pritanor.core_api.negotiation.Operation;

public interface JobManager {

    void remove(Set<Operation> operations);

    Set<Operation> getOperations();

}
