/*
 * Discovers Cisco CatOS switches by reusing the IOS discovery driver and overriding its hooks. It
 * uses a prompt-only phase 1, requires enable mode, matches WS-C model names and reports results
 * as CISCO_CATOS_SWITCH.
 */
package net.dravevan.core.drivers.vendors.cisco;

import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class CiscoCatosDiscoveryDriver extends CiscoIosDiscoveryDriver {

    /**
     * Captures the model after "Model:" that starts with WS-C, stopping at a space, a comma and
     * space, or line end. For example, "Model: WS-C6509, ..." gives WS-C6509.
     */
    private static final String MODEL_MATCHER_REGEX = "[Mm]odel\\h*:\\h*(WS-C.+?)(?m)(?:,?\\h|$)";

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoCatosSpecification.getInstance();
    }

    /**
     * Adds no optional regex checks, so phase 1 here is configured with the prompt check alone.
     */
    @Override
    public Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    @Override
    protected boolean requiresEnable() {
        return true;
    }

    @Override
    protected String getModelMatcherRegex() {
        return MODEL_MATCHER_REGEX;
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CISCO, DeviceType.CISCO_CATOS_SWITCH);
    }

    /**
     * Declared last, but as a static field it is set when the class loads, before logger() can be
     * called.
     */
    private static final Logger log = LoggerFactory.getLogger(CiscoCatosDiscoveryDriver.class);
}
