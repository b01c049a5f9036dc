/*
 * Sets the phase 1 discovery check shared by Dell X-series drivers.
 */
package net.dravevan.core.drivers.vendors.dell;

import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractDellXseriesDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AbstractDellXseriesDiscoveryDriver.class);


    @Override
    protected Phase1Configuration phase1Configuration() {
        // Only the prompt check with potential 10 is configured. Unlike the other Dell discovery
        // drivers here, there is no optional regex search.
        return Phase1Configuration
                .builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

}
