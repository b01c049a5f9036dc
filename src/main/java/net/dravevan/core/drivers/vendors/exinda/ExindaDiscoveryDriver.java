/*
 * Decides whether a device reached over the command line is an Exinda appliance, using two phases
 * set up for a shared discovery base. Phase one scores the prompt and searches the text for the
 * word exinda in any case. Phase two runs show version and matches its licensed-model line. A
 * match is reported with the fixed Exinda vendor and type.
 */
package net.dravevan.core.drivers.vendors.exinda;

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

public final class ExindaDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(ExindaDiscoveryDriver.class);

    private static final Pattern PHASE1_PATTERN = Pattern.compile("(?i)exinda");
    /**
     * Captures the model after the label. For example, "Licensed model:  Exinda 4061" gives
     * "Exinda 4061". Only horizontal whitespace may follow the colon, so the value is taken from
     * the same line.
     */
    private static final Pattern PHASE2_PATTERN = Pattern.compile("(?i)Licensed model:\\h+(Exinda .+)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ExindaSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN, 20))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show version", Matchers.regexp(PHASE2_PATTERN), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.EXINDA, DeviceType.EXINDA);
    }
}
