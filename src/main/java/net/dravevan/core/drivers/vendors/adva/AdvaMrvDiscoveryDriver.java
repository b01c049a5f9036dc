/*
 * Tells the abstract CLI discovery driver how to recognise an ADVA MRV device. Phase 1 checks the
 * prompt and searches the output for either vendor name. Phase 2 requires enable mode, sends "show
 * system characteristics" and reads the LX model type with a regex. A match is tagged as ADVA
 * vendor with the ADVA_MRV device type.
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

public final class AdvaMrvDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AdvaMrvDiscoveryDriver.class);

    /**
     * Case-sensitive and unanchored, so "ADVA" or "MRV" anywhere in the text satisfies it, even
     * inside a longer word.
     */
    private static final Pattern PHASE1_PATTERN_1 = Pattern.compile("ADVA|MRV");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AdvaMrvSpecification.getInstance();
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
        // The model regex ignores case and allows leading spaces. It accepts "-", "_" or a space
        // between Model and Type, then captures from "LX" lazily up to the first comma-plus-space,
        // space, or line end. For example, "LX Model Type: LX-4000T, rev B" yields "LX-4000T".
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match(
                        "show system characteristics",
                        Matchers.regexp("(?im)^\\h*LX Model[\\-_\\h]Type\\h*:\\h*(LX.+?)(?:,?\\h|$)"),
                        30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ADVA, DeviceType.ADVA_MRV);
    }

}
