/*
 * Identifies Cisco SMB variant 1 switches through a prompt check followed by five phase 2 checks.
 * Four of them, weighted 20, extract a model from "show system" or "show inventory". A fallback,
 * weighted 10, takes the description text only when CISCO_OBJECT_ID is also found. The result
 * builder maps every model to CISCO_SMB_VAR1, except for models that start with "sfp", which get
 * no type.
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

/**
 * Cisco Small Business (SMB) switches discovery driver implementation.
 */

public final class CiscoSmb1DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CiscoSmb1DiscoveryDriver.class);

    /**
     * Quoted so that the dots match only literal dots.
     */
    private static final Pattern CISCO_OBJECT_ID = Pattern.compile(Pattern.quote("1.3.6.1.4.1.9"));
    /**
     * Takes a C or S, then one to three of B, E, F, G, S or X, then the shortest tail before the
     * space that the surrounding regex requires. For example "SG350-28 28-Port" captures
     * "SG350-28".
     */
    private static final String SMB_MODEL_REGEX = "([CS][BEFGSX]{1,3}.+?)";
    /**
     * Package-visible so other classes in this package can reuse it. For example "C1200-24T-4G"
     * matches as C1200-, 24, T and then -4G, and "C1300-8FP-D" matches through the optional F/P
     * letter and the -D ending.
     */
    static final Pattern CATALYST_1200_1300_SERIES =
            Pattern.compile("(C1[23]00-\\d+[TPF][FP]?(?:-D|(?:-E)?-\\d[GX]))");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoSmb1Specification.getInstance();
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

        // The inventory check uses a case-insensitive negative lookahead to skip PIDs that start
        // with "sfp". The Unit/Type check reads the first data row under the dashed separator and
        // accepts \r\n, \n or \r line endings. The fallback captures the System Description up to
        // its first comma.
        return Phase2Configuration.builder()
                .p2check(P2Check.match(
                        "show system",
                        regexp("System Description: +" + SMB_MODEL_REGEX + " .+"),
                        20
                ))
                .p2check(P2Check.match(
                        "show system",
                        regexp(CATALYST_1200_1300_SERIES),
                        20
                ))
                .p2check(P2Check.match(
                        "show inventory",
                        regexp("PID: (?i)(?!sfp)(?-i)([CS][BEFGSX]{1,3}.+?),? +.++"),
                        20
                ))
                .p2check(P2Check.match(
                        "show system",
                        regexp("(?i) *Unit +Type *(?-i)(?:\\r\\n|\\n|\\r)-+ +-+ *(?:\\r\\n|\\n|\\r) +\\d +([CS][BEFGSX]{1,3}.+?) *(?:\\r\\n|\\n|\\r)"),
                        20
                ))
                .p2check(P2Check.matchAndFind(
                        "show system",
                        regexp("(?im)System Description:\\h*(.+?)(?:,.+)?$"),
                        10,
                        CISCO_OBJECT_ID
                ))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {

        // A null type is passed because discoveredType is overridden to decide the type per model.
        return new SimpleResultBuilder(DeviceVendor.CISCO, null) {

            @Override
            public DeviceType discoveredType(final String model) {

                // The sfp lookahead only guards the inventory check, so the fallback description
                // capture can still yield such a model. Returning null leaves it without a device
                // type.
                if (model.toLowerCase().startsWith("sfp")) {
                    return null; // device is SFP module and not a real device
                }

                return DeviceType.CISCO_SMB_VAR1;
            }
        };
    }
}
