/*
 * Describes how the shared discovery base class recognises the family in Alliedware1Specification.
 * Phase 1 scores the prompt (weight 10) and an optional find of the literal "AlliedWare" (weight
 * 30). Phase 2 runs "show system" and matches one table row to capture a single column. Devices
 * that pass are reported through SimpleResultBuilder with the ALLIED_TELESIS vendor and
 * ALLIEDTELESIS_ALLIEDWARE_1 type.
 */
package net.dravevan.core.drivers.vendors.alliedtelesis;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

@Slf4j
public class Alliedware1DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Case-sensitive, so other casings of the word are not found.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("AlliedWare");
    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return Alliedware1Specification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The regex needs a "Board Name" header line with up to 50 more characters and a dashed
        // line, each ended by CR LF, LF or CR. The row after them holds a token, a number, an
        // optional token, the captured token, a token, two or more spaces and a last token. For
        // example, "Base 291 A10 X-200 M1  P1" captures "X-200". (?m) is switched on only for the
        // final $, so the row must end at a line end.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show system",
                        Matchers.regexp("(?:Board Name\\h+.{0,50}(?:\\r\\n|\\n|\\r)[-]+ ?(?:\\r\\n|\\n|\\r))\\S+ +\\d+ +(?:\\S+ +)?(\\S+) +\\S+ + \\S+ *(?m)$(?-m)"),
                        20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ALLIED_TELESIS, DeviceType.ALLIEDTELESIS_ALLIEDWARE_1);
    }
}
