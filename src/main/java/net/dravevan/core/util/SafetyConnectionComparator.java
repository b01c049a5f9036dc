package net.dravevan.core.util;

import java.util.Comparator;

import software.pritanor.core_api.data.Connection;

/**
 * Orders connections safest first: lowest security precedence of the connector type first.
 */
public enum SafetyConnectionComparator implements Comparator<Connection> {
    INSTANCE;

    @Override
    public int compare(Connection o1, Connection o2) {
        return Integer.compare(o1.getConnectorType().getSecurityPrecedence(),
                o2.getConnectorType().getSecurityPrecedence());
    }
}
