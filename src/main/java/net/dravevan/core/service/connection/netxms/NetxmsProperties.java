package net.dravevan.core.service.connection.netxms;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Bound from the "dravevan.core.netxms" settings. A value left unset stays 0, so reconnectDelay 0
 * allows a reconnect at once and closureDelay 0 schedules the disconnect with no wait.
 */
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@ConfigurationProperties("dravevan.core.netxms")
public class NetxmsProperties {

    /**
     * NetXMS connect timeout
     */
    private int connectTimeout;

    /**
     * NetXMS command timeout
     */
    private int commandTimeout;

    /**
     * In case of connection error, this is the delay between disconnect and next try to establish connection.
     */
    private int reconnectDelay;

    /**
     * Delay in milliseconds before an unused NetXMS session is disconnected.
     */
    private int closureDelay;

}
