/*
 * Describes how FreeWave devices are recognised in the two-phase CLI discovery run by the base
 * class. Phase 1 checks the prompt and requires the banner text to contain "FreeWave Shell". Phase
 * 2 runs "systeminfo" and accepts the device only if a deviceModel line names a Z9-P model. A
 * recognised device is reported as vendor FREEWAVE with type FW_900SERIES, using the same
 * specification as the FreeWave backup driver.
 */
package net.dravevan.core.drivers.vendors.freewave;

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
 * Implementation of DiscoveryDriver for FreeWave Z9-P devices.
 */
public final class FreeWaveDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(FreeWaveDiscoveryDriver.class);

    /**
     * The pattern has no anchors and no case flag, so "FreeWave Shell" must appear with exactly
     * this casing.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("FreeWave Shell");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .requiredRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("systeminfo",
                        Matchers.regexp("(?im)^ *deviceModel=(Z9-P.*)$"),
                        30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.FREEWAVE, DeviceType.FW_900SERIES);
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return FreeWaveSpecification.getInstance();
    }
}
