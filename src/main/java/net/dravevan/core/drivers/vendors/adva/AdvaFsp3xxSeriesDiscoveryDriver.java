/*
 * Identifies ADVA FSP 3xx devices, including output that names MRV, in two configured phases.
 * Phase 1 scores 10 for a recognised prompt and 10 more when the optional 'ADVA|MRV' pattern is
 * found. Phase 2 runs 'show version' and scores 30 when a line starts with either name. Matches
 * are reported as ADVA with type ADVA_FSP_3XX_SERIES.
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

public final class AdvaFsp3xxSeriesDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AdvaFsp3xxSeriesDiscoveryDriver.class);

    /**
     * Unanchored, so 'ADVA' or 'MRV' anywhere in the text phase 1 examines counts.
     */
    private static final Pattern PHASE1_PATTERN_1 = Pattern.compile("ADVA|MRV");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AdvaFsp3xxSeriesSpecification.getInstance();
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
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show version", Matchers.regexp("(?im)^(?-m)(?:ADVA|MRV)\\h(.+?)\\h?\\n"), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // Every device that passes both phases gets this same vendor and type.
        return new SimpleResultBuilder(DeviceVendor.ADVA, DeviceType.ADVA_FSP_3XX_SERIES);
    }
}
