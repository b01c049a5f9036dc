/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import software.pritanor.core_api.JobMessage;

@Getter
@Setter
@ToString(callSuper = true)
public class JobStartedMessage extends JobMessage {
}
