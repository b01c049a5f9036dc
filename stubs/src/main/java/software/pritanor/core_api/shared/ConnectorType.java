/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.shared;

/** CLI connectors; the lower the security precedence, the earlier a connector is tried. */
public enum ConnectorType {
    SSH(0),
    TELNET(1);

    private final int securityPrecedence;

    ConnectorType(int securityPrecedence) {
        this.securityPrecedence = securityPrecedence;
    }

    public int getSecurityPrecedence() {
        return securityPrecedence;
    }
}
