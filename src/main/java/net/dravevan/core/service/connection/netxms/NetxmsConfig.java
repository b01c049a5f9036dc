/*
 * Immutable value holding the NetXMS server address, port, login and TCP proxy node, built only
 * through from. Lombok equality compares all five fields, so two configs match only when password
 * and proxy node id match as well.
 */
package net.dravevan.core.service.connection.netxms;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

import software.pritanor.core_api.data.NetxmsProxyData;

/**
 * Connection settings of one NetXMS server session; equal settings share one session.
 */
@Getter
@EqualsAndHashCode
@ToString(exclude = "password")
@RequiredArgsConstructor(access = AccessLevel.PRIVATE)
final class NetxmsConfig {

    private final String address;
    private final int port;
    private final String username;
    private final String password;
    /**
     * Boxed, so null is a legal value, and it is equal only to another null.
     */
    private final Long proxyNodeId;

    static NetxmsConfig from(@NonNull NetxmsProxyData data) {
        return new NetxmsConfig(data.getAddress(), data.getPort(), data.getUsername(), data.getPassword(),
                data.getTcpProxyNodeId());
    }
}
