/*
 * Identifies Cisco SMB variant 2 switches by a prompt check followed by one phase 2 check. That
 * check runs "show version" in enable mode, captures the model number and pairs it with
 * PHASE2_REGEX as its find pattern. Every accepted model is reported as CISCO_SMB_VAR2.
 */
package net.dravevan.core.drivers.vendors.cisco;

import static net.sf.expectit.matcher.Matchers.regexp;

import java.util.regex.Pattern;

import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration.P2Check;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class CiscoSmb2DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CiscoSmb2DiscoveryDriver.class);

    /**
     * Case-insensitive, and needs "Cisco", "switch" and "software" in that order on one line.
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("(?i)Cisco.+switch.+software");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoSmb2Specification.getInstance();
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

        // Unlike the variant 1 driver, phase 2 here requires enable mode before the command is
        // sent.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(P2Check.matchAndFind(
                        "show version",
                        regexp("(?i)Model Number\\h*?: +?(?-i)([CS][BEFGX]{1,3}.++)"),
                        30,
                        PHASE2_REGEX
                ))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // Vendor and type are fixed, so no per-model override is needed.
        return new SimpleResultBuilder(DeviceVendor.CISCO, DeviceType.CISCO_SMB_VAR2);
    }
}
