/*
 * Describes how GCOM switches are recognised in the base class's two-phase CLI discovery. Phase 1
 * only checks the prompt and has no banner regex. Phase 2 runs "show system", extracts the model
 * from the product name line and also passes a dotted identifier pattern. A match is reported as
 * vendor GCOM with type GCOM_SWITCH.
 */
package net.dravevan.core.drivers.vendors.gcom;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * Implementation of DiscoveryDriver for GCOM Switch devices.
 */
public final class GcomSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(GcomSwitchDiscoveryDriver.class);

    /**
     * The dots are escaped, so each matches only a literal period and the digit groups must appear
     * exactly in this order.
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("1\\.3\\.6\\.1\\.4\\.1\\.13464");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return GcomSwitchSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind("show system",
                        Matchers.regexp("(?im)^product name\\h+:\\h+(.+?)(?:[ ,].+|$)"),
                        30,
                        PHASE2_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.GCOM, DeviceType.GCOM_SWITCH);
    }
}
