/*
 * Recognises Infoblox appliances in two phases. Phase 1 combines a prompt check with two optional
 * banner keywords. Phase 2 runs two commands whose replies must show an IB hardware type and a
 * NIOS license type. Matches report vendor and type INFOBLOX through a SimpleResultBuilder.
 */
package net.dravevan.core.drivers.vendors.infoblox;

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
public final class InfobloxDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Case-insensitive, and weighted 20 in phase 1, twice the weight of the NIOS keyword.
     */
    private static final Pattern PHASE1_PATTERN_1 = Pattern.compile("(?i)Infoblox");

    private static final Pattern PHASE1_PATTERN_2 = Pattern.compile("(?i)NIOS");

    /**
     * An optional `Member ` prefix is allowed, and the capture runs from `IB` to the line end. For
     * example, `Hardware type: IB-4010` gives `IB-4010`.
     */
    private static final Pattern PHASE2_PATTERN_1 = Pattern.compile("(?i)(?:Member )?hardware type:\\h*(IB.+)");

    /**
     * Needs at least one space after the colon and a newline after the value, and `vNIOS` is
     * accepted as well as `NIOS`. The lazy capture leaves out trailing blanks, so `License Type :
     * NIOS Grid  \n` gives `NIOS Grid`.
     */
    private static final Pattern PHASE2_PATTERN_2 = Pattern.compile("(?i)License Type\\h*:\\h* (v?NIOS .+?)\\h*?\\n");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return InfobloxSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_1, 20))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_2, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check
                        .match("show hardware-type", Matchers.regexp(PHASE2_PATTERN_1), 30))
                .p2check(Phase2Configuration.P2Check
                        .match("show license", Matchers.regexp(PHASE2_PATTERN_2), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.INFOBLOX, DeviceType.INFOBLOX);
    }

}
