/*
 * Identifies NetApp switches during discovery. Phase 1 checks the prompt. Phase 2 enters enable
 * mode, runs "show version", reads the model from the "Machine Model" line, and also needs the
 * word NetApp somewhere in that output. A match is reported with the NetApp vendor and switch
 * device type.
 */
package net.dravevan.core.drivers.vendors.netapp;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

import static net.sf.expectit.matcher.Matchers.regexp;

@Slf4j
public final class NetappSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Case-insensitive with no anchors, so "NetApp" anywhere in the version output satisfies the
     * find step.
     */
    private final static Pattern VENDOR_PATTERN = Pattern.compile("(?i)NetApp");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NetappSwitchSpecification.getInstance();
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
            .requiresEnable(true)
            .p2check(Phase2Configuration.P2Check.matchAndFind("show version",
                regexp("(?im)^(?-m)Machine Model\\.+ ?\\b(.+?)\\b"), 30, VENDOR_PATTERN))
            .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // Matches the compatible device set in NetappSwitchSpecification.
        return new SimpleResultBuilder(DeviceVendor.NETAPP, DeviceType.NETAPP_SWITCH);
    }
}
