/*
 * Discovery driver for the Integra family. Phase 1 checks the prompt, and phase 2 runs two CLI
 * commands and matches their output against model patterns. A positive result is reported as the
 * SAF Tehnika vendor with the Integra device type.
 */
package net.dravevan.core.drivers.vendors.saftehnika;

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
public final class SafTehnikaIntegraDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final String DISCOVERY_COMMAND_1 = "product info";
    private static final String DISCOVERY_COMMAND_2 = "firmware info";
    /**
     * Case-insensitive, and the ^ is compiled in multiline mode so it anchors at any line start.
     * At most one space may follow the colon, and .* stops at the line end. For example, "  Model:
     * Integra-E" captures "Integra-E".
     */
    private static final Pattern MODEL_REGEX_1 = Pattern.compile("(?im)^(?-m)\\h*Model\\h*:\\h?(Integra.*)");
    /**
     * Same shape as the first model pattern, but a run of horizontal spaces may sit on either side
     * of the colon. For example, "Product :   Integra X" captures "Integra X".
     */
    private static final Pattern MODEL_REGEX_2 = Pattern.compile("(?im)^(?-m)\\h*Product\\h*:\\h*(Integra.*)");
    /**
     * Matches "saftehnika.com", or SAF followed by an optional space, underscore or hyphen and
     * then Tehnika, in any case, such as "saf-tehnika".
     */
    private static final Pattern VENDOR_CHECK_REGEX_1 = Pattern.compile("(?i)saftehnika\\.com|SAF[ _-]?Tehnika");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return SafTehnikaIntegraSpecification.getInstance();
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
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind(DISCOVERY_COMMAND_1, regexp(MODEL_REGEX_1), 40, VENDOR_CHECK_REGEX_1))
                .p2check(Phase2Configuration.P2Check.match(DISCOVERY_COMMAND_2, regexp(MODEL_REGEX_2), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.SAF_TEHNIKA, DeviceType.SAF_TEHNIKA_INTEGRA);
    }
}
