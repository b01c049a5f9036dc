/*
 * Detects NetScreen and SSG firewalls running ScreenOS through the shared two-phase CLI discovery.
 * Phase one checks the prompt and may also look for a "Remote Management Console" banner. Phase
 * two runs "get system" and captures the product name. The result builder picks the vendor and
 * type from that name, so its discoveredModel must run before either getter returns anything but
 * null.
 */
package net.dravevan.core.drivers.vendors.netscreen;

import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * Discovery driver for NetScreen / ScreenOS devices. Extends the Abstract variant and implements the 2 phases.
 *
 */
public final class ScreenosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(ScreenosDiscoveryDriver.class);

    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)Remote Management Console");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ScreenosSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(
                        PHASE1_REGEX,
                        10)
                )
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check
                        .match("get system",
                                Matchers.regexp("Product Name:\\h+(NetScreen-.+|SSG\\d*-.+)"),
                                30)
                )
                .build();

    }

    @Override
    protected ResultBuilder resultBuilder() {
        // This builder holds state: both fields stay null until discoveredModel fills them, and
        // later calls overwrite them. A fresh builder is made on each resultBuilder call, so the
        // values reflect only the last model that builder parsed. discoveredType ignores its
        // argument.
        return new ResultBuilder() {
            private DeviceVendor deviceVendor;
            private DeviceType deviceType;

            @Override
            public DeviceVendor discoveredVendor() {
                return deviceVendor;
            }

            @Override
            public DeviceType discoveredType(String model) {
                return deviceType;
            }

            @Override
            public String discoveredModel(MatchResult result) {
                String model = result.group(1);

                // For example, "NetScreen-25" gives NETSCREEN and SCREENOS and returns the model
                // "25". Any other name the pattern lets through, such as "SSG140-SH", is reported
                // as Juniper and kept whole.
                if (model.contains("NetScreen")) {
                    deviceVendor = DeviceVendor.NETSCREEN;
                    deviceType = DeviceType.SCREENOS;
                    return model.replace("NetScreen-", "");
                } else {
                    deviceVendor = DeviceVendor.JUNIPER;
                    deviceType = DeviceType.JUNIPER_NETSCREEN;
                    return model;
                }
            }
        };
    }
}
