/*
 * Identifies a ComNet switch. Phase 1 only checks the prompt. Phase 2 sends "show version" and
 * checks the reply against a System Type line naming a CNG model and against a ComNet marker
 * string. The result is reported under vendor MICROSEMI with type COMNET_SWITCH.
 */
package net.dravevan.core.drivers.vendors.comnet;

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

public final class ComnetDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(ComnetDiscoveryDriver.class);

    /**
     * Matches per line and ignores case. For example, "System Type   : CNG-X" captures "CNG-X",
     * and the greedy .+ keeps any trailing space inside the capture.
     */
    private static final Pattern PHASE2_MATCH = Pattern.compile("(?im)^System Type\\h+: ?(CNG.+) ?$");
    /**
     * The pattern is unanchored, so either marker may appear anywhere in the output, in any letter
     * case.
     */
    private static final Pattern PHASE2_FIND = Pattern.compile("(?i)(?:ComNet Switch|ComNetFirmware)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ComnetSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // Unlike the NetScaler driver, no optional phase 1 regex is added, so only the prompt
        // check applies.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version", Matchers.regexp(PHASE2_MATCH), 30, PHASE2_FIND))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.MICROSEMI, DeviceType.COMNET_SWITCH);
    }

}
