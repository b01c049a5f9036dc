/*
 * Changes the inherited ASA driver only in its logger and in requiring enable mode.
 */
package net.dravevan.core.drivers.vendors.cisco;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The ASA driver with phase 2 in enable mode.
 */
public final class CiscoAsaEnableDiscoveryDriver extends CiscoAsaDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CiscoAsaEnableDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    /**
     * Returning true is the only behavior this subclass changes besides its logger.
     */
    @Override
    protected boolean requiresEnable() {
        return true;
    }
}
