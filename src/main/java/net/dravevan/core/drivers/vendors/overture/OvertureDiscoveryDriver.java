/*
 * Identifies Overture devices in two phases. Phase 1 pairs a prompt check with a search for an
 * Overture or Hatteras Networks banner. Phase 2 runs show switch and matches the model line. The
 * default SimpleResultBuilder turns that match into a result with the OVERTURE vendor and type.
 */
package net.dravevan.core.drivers.vendors.overture;

import static net.sf.expectit.matcher.Matchers.regexp;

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

@Slf4j
public final class OvertureDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Case-insensitive; accepts either vendor name followed by 'Network' or 'Networks'.
     */
    private static final Pattern PHASE1_PATTERN_1 = Pattern.compile("(?i)(?:Overture|Hatteras) Networks?");

    /**
     * Needs a line starting with 'model' that contains a second 'model' later on, and captures
     * from 'HN' up to the first comma plus space or the line end; 'Model  Switch, model HN4000,
     * rev B' captures 'HN4000'.
     */
    private static final Pattern PHASE2_PATTERN_1 = Pattern.compile("(?im)^model\\h+.+?model\\h+(HN.+?)(?:,\\h|$)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return OvertureSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_1, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder().p2check(Phase2Configuration.P2Check.match("show switch",
                        regexp(PHASE2_PATTERN_1), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.OVERTURE, DeviceType.OVERTURE);
    }
}
