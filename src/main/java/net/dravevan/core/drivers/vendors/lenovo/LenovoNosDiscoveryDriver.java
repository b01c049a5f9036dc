/*
 * Identifies Lenovo switches over CLI in two phases and reports vendor, model and type. Phase 1
 * scores the prompt and searches the initial output for a Lenovo product banner; phase 2 runs
 * "show sys-info" and requires the same pattern to match. The result builder keeps the match
 * passed to discoveredModel and uses its full text to choose among three device types, so the
 * model call must come before the type call.
 */
package net.dravevan.core.drivers.vendors.lenovo;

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

public class LenovoNosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(LenovoNosDiscoveryDriver.class);
    /**
     * Group 1 lazily captures the text after the product family up to the first period or line
     * end; multiline mode is on only for that $. For example "Lenovo RackSwitch G8272." gives
     * group 1 "G8272".
     */
    private static final Pattern MODEL_REGEX = Pattern.compile("Lenovo (?:Rack ?[Ss]witch|Flex ?System ?Fabric|Think[Ss]ystem) (.+?)(?m)(?:\\.|$)(?-m)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return LenovoNosSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                                  .checkPrompt(true)
                                  .promptPotential(10)
                                  .optionalRegex(Phase1Configuration.P1RegexCheck.find(MODEL_REGEX, 30))
                                  .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                                  .p2check(Phase2Configuration.P2Check.match("show sys-info", Matchers.regexp(getModelRegex()), 30))
                                  .build();
    }

    /**
     * Phase 2 reads the pattern through this method while phase 1 uses the field directly, so
     * overriding it changes only the phase 2 check.
     */
    protected Pattern getModelRegex() {
        return MODEL_REGEX;
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // Passes null as the device type argument because the type is decided per match in
        // discoveredType. Each call creates a new builder with its own stored match.
        return new SimpleResultBuilder(DeviceVendor.LENOVO, null) {

            // Set only in discoveredModel; discoveredType dereferences it, so calling
            // discoveredType first on this builder fails with a NullPointerException.
            MatchResult matchResult;

            @Override
            public DeviceType discoveredType(String model) {
                // Tests the whole lowercased match, not the model argument. Order matters: flex
                // plus fabric is checked before flex plus switch. For example "Lenovo RackSwitch
                // G8052" lowercases to contain "rack" and "switch" and yields LENOVO_RACKSWITCH. A
                // match containing none of the three word pairs throws RuntimeException.
                if (matchResult.group().toLowerCase().contains("flex") && matchResult.group().toLowerCase().contains("fabric")) {
                    return DeviceType.LENOVO_FLEX_SYSTEM_FABRIC;
                } else if (matchResult.group().toLowerCase().contains("rack") && matchResult.group().toLowerCase().contains("switch")) {
                    return DeviceType.LENOVO_RACKSWITCH;
                } else if (matchResult.group().toLowerCase().contains("flex") && matchResult.group().toLowerCase().contains("switch")) {
                    return DeviceType.LENOVO_FLEXSWITCH;
                } else {
                    throw new RuntimeException("Unhandled result in device type identification");
                }
            }

            @Override
            public String discoveredModel(MatchResult result) {
                matchResult = result;
                return super.discoveredModel(result);
            }
        };
    }
}
