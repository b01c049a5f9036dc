/*
 * Detects FreeNAS and TrueNAS devices in two phases. Phase 1 checks the login prompt and looks for
 * the welcome banner. Phase 2 enters enable mode and reads /etc/version. The result builder
 * reports vendor IXSYSTEMS and derives the device type from the phase-2 match: discoveredModel
 * stores the match and discoveredType later inspects it, so discoveredModel must run first on the
 * same builder instance.
 */
package net.dravevan.core.drivers.vendors.ixsystems;

import java.util.regex.MatchResult;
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
 * FreeNAS/TrueNAS Discovery
 *
 */
public final class IxSystemsNasDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(IxSystemsNasDiscoveryDriver.class);

    /**
     * Case-insensitive, so both 'Welcome to TrueNAS' and 'welcome to freenas' count.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile(
            "(?i)Welcome to (?:FreeNAS|TrueNAS)"
    );

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return IxSystemsNasSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // The banner regex is applied with find, so the banner may appear anywhere in the phase-1
        // text rather than having to span all of it; 10 is passed both as the prompt potential and
        // with the banner check.
        return Phase1Configuration
                .builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX,10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Runs 'cat /etc/version' in enable mode with 30 passed as the check's limit. Group 1
        // lazily captures text starting with TrueNAS or FreeNAS up to the first horizontal space
        // or line end, so 'TrueNAS-13.0-U5 build' yields 'TrueNAS-13.0-U5'.
        return Phase2Configuration
                .builder()
                .requiresEnable(true)
                .p2check(
                        Phase2Configuration.P2Check.match(
                                "cat /etc/version",
                                Matchers.regexp(
                                        "(?i)((?:TrueNAS|FreeNAS).+?)(?m)(?:\\h|$)"
                                ),
                                30
                        )
                ).build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // The null type argument is not relied on here, because discoveredType is overridden
        // below.
        return new SimpleResultBuilder(DeviceVendor.IXSYSTEMS, null) {
            // the P2 match is remembered in discoveredModel and mapped to a device type in discoveredType
            MatchResult result;

            @Override
            public DeviceType discoveredType(String model) {
                // Reads the whole stored match rather than the model argument, lower-cased so that
                // 'TrueNAS' and 'TRUENAS' are treated alike; any other start raises a
                // RuntimeException.
                if (result.group().toLowerCase().startsWith("freenas")){
                    return DeviceType.FREENAS;
                } else if(result.group().toLowerCase().startsWith("truenas")){
                    return DeviceType.TRUENAS;
                } else {
                    throw new RuntimeException("Unhandled result in device type identification");
                }
            }

            @Override
            public String discoveredModel(MatchResult result) {
                // Keeps the match for discoveredType before handing the model text to the base
                // builder.
                this.result = result;
                return super.discoveredModel(result);
            }
        };
    }
}
