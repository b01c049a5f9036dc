package net.dravevan.core.service.connection;

import software.pritanor.core_api.shared.ConnectorType;

/**
 * A factory of connections of one connector type.
 */
public interface ConnectionFactory {

    ConnectorType getType();
}
