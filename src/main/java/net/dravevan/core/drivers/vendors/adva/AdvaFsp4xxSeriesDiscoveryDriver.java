/*
 * Supplies the hooks the abstract CLI discovery driver calls to recognise an ADVA FSP 4xx series
 * device. Phase 1 checks the prompt and searches for a "You have been logged into '...' realm"
 * banner. Phase 2 sends "show" and looks for a description line beginning with "FSP". The result
 * builder tags a match with the ADVA vendor and the FSP 4xx series device type, and the family
 * specification comes from its shared singleton.
 */
package net.dravevan.core.drivers.vendors.adva;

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

public final class AdvaFsp4xxSeriesDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AdvaFsp4xxSeriesDiscoveryDriver.class);

    /**
     * The ^ is parsed while multiline is on, so the banner may start any line. (?-m) then switches
     * multiline off for the rest, and case is ignored throughout. The realm name must hold at
     * least one character between the quotes.
     */
    private static final Pattern PHASE1_PATTERN = Pattern.compile("(?im)^(?-m)You have been logged into '.+' realm");

    /**
     * \h* allows spaces or tabs before "description", and the space after the colon is optional.
     * Group 1 runs from "FSP " to the end of that line, since . does not cross line breaks. For
     * example, "  description: FSP 150" captures "FSP 150".
     */
    private static final Pattern PHASE2_MODEL_PATTERN = Pattern.compile("(?im)^(?-m)\\h*description: ?(FSP .+)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AdvaFsp4xxSeriesSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show", Matchers.regexp(PHASE2_MODEL_PATTERN), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ADVA, DeviceType.ADVA_FSP_4XX_SERIES);
    }
}
