/*
 * Identifies WiNG access points and wireless controllers on top of the shared discovery base
 * class. Phase 1 only checks the prompt. Phase 2 enters enable mode, reads an AP or VX model name
 * from 'show version', and also requires a Symbol Tech or Extreme Networks string. discoveryHook
 * probes two further commands and forces the potential to 0 if either lacks its marker text. The
 * model prefix decides which of two device types the anonymous result builder reports.
 */
package net.dravevan.core.drivers.vendors.extreme;

import java.io.IOException;
import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.DriverAnalysisResult;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.discovery.DiscoveryData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class ExtremeWingApDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(ExtremeWingApDiscoveryDriver.class);

    /**
     * Plain, case-sensitive alternation, so 'Symbol Tech' also matches inside 'Symbol
     * Technologies'.
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("Symbol Tech|Extreme Networks");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ExtremeWingApSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // There are no optional regexes here, so phase 1 rests on the prompt check alone.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind(
                        "show version",
                        Matchers.regexp("(?m)^((?:AP|VX)\\d+) version .+"),
                        20,
                        PHASE2_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // A null fixed type is passed because discoveredType chooses the type from each model
        // instead.
        return new SimpleResultBuilder(DeviceVendor.EXTREME, null) {
            @Override
            public DeviceType discoveredType(String model) {
                // Lowercasing makes the prefix test case-insensitive, and model must be non-null
                // or toLowerCase throws NullPointerException. 'AP7532' maps to EXTREME_WING_AP,
                // 'VX9000' to EXTREME_WIRELESS_CONTROLLER, and any other prefix, such as 'RFS', to
                // null.
                if (model.toLowerCase().startsWith("ap")) {
                    return DeviceType.EXTREME_WING_AP;
                } else if (model.toLowerCase().startsWith("vx")) {
                    return DeviceType.EXTREME_WIRELESS_CONTROLLER;
                } else {
                    return null;
                }
            }
        };
    }

    /**
     * Rejects the device unless both WING-only commands give the expected output.
     */
    @Override
    protected DriverAnalysisResult discoveryHook(CliOutputCollector oc, int previousPotential, DiscoveryData discoveryData)
            throws IOException, InterruptedException {

        // Both probes always run: a failed first probe does not skip the second command, it only
        // clears this flag.
        boolean isWing = true;

        // Total number of radios:    2
        if (oc.findInOutputOf("show wireless radio", Matchers.contains("Total number of radios")) == null) {
            isWing = false;
        }

        // num : Total number of clients : 0
        if (oc.findInOutputOf("show global device-list", Matchers.contains("Total number of clients")) == null) {
            isWing = false;
        }

        // previousPotential and discoveryData are not read, so a missing marker gives potential 0
        // whatever the earlier score was.
        if (isWing) {
            return null;
        } else {
            return DriverAnalysisResult.builder().potential(0).build();
        }
    }
}
