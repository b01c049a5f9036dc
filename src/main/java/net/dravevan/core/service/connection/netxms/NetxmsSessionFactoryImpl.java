package net.dravevan.core.service.connection.netxms;

import org.netxms.client.NXCSession;

/**
 * Timeouts, connect and login are done by {@link NetxmsSessionAdapter}.
 */
public final class NetxmsSessionFactoryImpl implements NetxmsSessionFactory {

    @Override
    public NXCSession get(String address, int port) {
        return new NXCSession(address, port);
    }
}
