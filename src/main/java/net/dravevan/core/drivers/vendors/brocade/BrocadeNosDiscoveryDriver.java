/*
 * Identifies a Brocade NOS switch in two phases. Phase 1 scores the prompt and may find the
 * operating system's name. Phase 2 enters enable mode and runs three regex checks against show
 * chassis output. The result builder's discoveredModel reads group 1 of a match and turns a known
 * numeric switch type into a model name. Otherwise it keeps the captured text.
 */
package net.dravevan.core.drivers.vendors.brocade;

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

public final class BrocadeNosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(BrocadeNosDiscoveryDriver.class);

    /**
     * Case-sensitive, unanchored text, found in phase 1 with value 30.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("Brocade Network Operating System");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return BrocadeNosSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration
                .builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    // model is read from `show chassis`: chassis name, switch type or factory part number
    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration
                .builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match(
                        "show chassis",
                        Matchers.regexp("Chassis Name:\\h+(?:BR-)?(.+)"),
                        20
                ))
                .p2check(Phase2Configuration.P2Check.match(
                        "show chassis",
                        Matchers.regexp("(?im)^(?-m)\\h*switchType:\\h*(\\d+)"),
                        20
                ))
                .p2check(Phase2Configuration.P2Check.match(
                        "show chassis",
                        Matchers.regexp("(?im)^(?-m)(?s)CHASSIS.*Unit.+Factory Part Num:(?-s)\\h*(.+)"),
                        20
                ))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.BROCADE, DeviceType.BROCADE_NOS) {
            @Override
            public String discoveredModel(MatchResult matchResult) {
                // A non-numeric capture, such as a chassis name or part number, makes the String
                // overload return null. So does a number the table maps to Unknown. Both then fall
                // back to the raw text, while "109" becomes "6510 switch".
                String model = matchResult.group(1);
                String translatedModel = FosSwitchTypeTranslator.getSwitchName(model);
                return translatedModel != null ? translatedModel : model;
            }
        };
    }

}
