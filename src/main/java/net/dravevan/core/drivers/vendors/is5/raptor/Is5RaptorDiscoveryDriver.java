/*
 * Detects iS5 RAPTOR devices in two phases. Phase 1 checks the prompt and optionally finds
 * "RAPTOR" in the initial output. Phase 2 runs "show version", takes the model from the RAPTOR
 * word and also requires the vendor token. A match is reported as vendor IS5 and type IS5_RAPTOR,
 * using the shared Is5RaptorSpecification instance.
 */
package net.dravevan.core.drivers.vendors.is5.raptor;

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

/**
 * Lombok generates the static log field that logger() returns.
 */
@Slf4j
public final class Is5RaptorDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * There is no word boundary here, so "RAPTOR" is found inside a longer word such as "RAPTORS"
     * as well, in any letter case.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)RAPTOR");
    /**
     * The vendor must appear somewhere in the output, so another RAPTOR product does not match.
     */
    private static final Pattern VENDOR_REGEX = Pattern.compile("(?i)\\biS5\\b");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return Is5RaptorSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // Phase 1 passes 20 with its optional regex, while the phase-2 check passes 40.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 20))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The model is the RAPTOR word with its suffix, e.g. "RAPTOR-XP" from "iS5 RAPTOR-XP".
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version",
                        Matchers.regexp("(?i)\\b(RAPTOR[\\w\\-]*)"), 40, VENDOR_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // A new SimpleResultBuilder is created on every call, always with the IS5 vendor and the
        // IS5_RAPTOR type.
        return new SimpleResultBuilder(DeviceVendor.IS5, DeviceType.IS5_RAPTOR);
    }
}
