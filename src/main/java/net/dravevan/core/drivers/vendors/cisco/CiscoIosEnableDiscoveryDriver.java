package net.dravevan.core.drivers.vendors.cisco;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The IOS driver with phase 2 in enable mode, for devices whose "show version" needs it.
 */
public final class CiscoIosEnableDiscoveryDriver extends CiscoIosDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CiscoIosEnableDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected boolean requiresEnable() {
        return true;
    }
}
