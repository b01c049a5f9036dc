package net.dravevan.core.service.connection.netxms;

import org.netxms.client.NXCSession;

/**
 * Creates (unconnected) NetXMS client sessions.
 */
public interface NetxmsSessionFactory {

    NXCSession get(String address, int port);
}
