/*
 * Recognises A10 Thunder and AX series devices and tells them apart by model. Phase 1 checks the
 * prompt and searches the login output for three optional banner patterns. Phase 2 enters enable
 * mode and sends "show version" for each of two checks, matching a model regex and searching for
 * an ACOS version line. The anonymous result builder then maps the model string to a device type
 * by its prefix.
 */
package net.dravevan.core.drivers.vendors.a10;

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

public final class A10DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private final static Logger log = LoggerFactory.getLogger(A10DiscoveryDriver.class);

    /**
     * The possessive .++ takes the rest of the line after " from " without backtracking.
     */
    private final static Pattern PHASE1_PATTERN_1 = Pattern.compile("Last login: .+? from .++");
    private final static Pattern PHASE1_PATTERN_2 = Pattern.compile("System is ready");
    /**
     * Matches a bracketed hint beginning "[type ? ", taking the shortest text up to the first "]".
     */
    private final static Pattern PHASE1_PATTERN_3 = Pattern.compile("\\[type \\? .+?\\]");

    private final static Pattern PHASE2_PATTERN = Pattern.compile("ACOS.+?version");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return A10Specification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {

        return Phase1Configuration.builder()
                .checkPrompt(true).promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_1, 10))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_2, 10))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_3, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {

        // The first regex captures text after "Thunder ... Gateway " that starts with T or v, up
        // to a comma or line end; for example, "vThunder, ..." gives "vThunder". The second
        // captures an AX model: "Advanced Traffic Manager AX2500, ..." gives "AX2500", because \d+
        // gives back one digit so that .+? can take it before ", ".
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version",
                        Matchers.regexp("(?i)Thunder .+? Gateway (?-i)([Tv].+?)(?:(?m)$(?-m)|,.+)"), 30, PHASE2_PATTERN))
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version",
                        Matchers.regexp("(?i)Advanced.+?Traffic.+?(AX[\\- ]?\\d+.+?)(?m)(?:,?\\h|$)"), 30, PHASE2_PATTERN))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {

        // The fixed type argument is null, and the type is picked per model by the discoveredType
        // override below.
        return new SimpleResultBuilder(DeviceVendor.A10, null) {

            @Override
            public DeviceType discoveredType(String model) {

                // Lower-casing makes "AX2500" and "ax2500" both AX series. Any other model,
                // including an empty one, falls through to Thunder, and the model must be non-null
                // because it is dereferenced directly.
                if (model.toLowerCase().startsWith("ax")) {
                    return DeviceType.A10_AX_SERIES;
                }

                return DeviceType.A10_THUNDER;
            }
        };
    }
}
