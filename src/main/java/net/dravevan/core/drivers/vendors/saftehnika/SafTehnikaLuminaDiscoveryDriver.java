/*
 * Discovery driver for the Lumina family. Phase 1 checks the prompt and optionally looks for the
 * vendor name and a Lumina model string. Phase 2 runs "status" and matches the same model pattern
 * together with the vendor check. A positive result is reported as SAF Tehnika with the Lumina
 * device type.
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
public final class SafTehnikaLuminaDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Pattern VENDOR_CHECK_REGEX = Pattern.compile("(?i)SAF Tehnika");
    /**
     * Captures "Lumina", then as few characters as possible up to a v in either case, then as few
     * as possible up to a comma plus horizontal space, a bare horizontal space, or a line end. For
     * example, "Lumina 1.3 v2.4.1, build" yields "Lumina 1.3 v2.4.1".
     */
    private static final Pattern MODEL_REGEX = Pattern.compile("(?i)(Lumina.+?v.+?)(?m)(?:,?\\h|$)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return SafTehnikaLuminaSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(VENDOR_CHECK_REGEX, 10))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(MODEL_REGEX, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind("status", regexp(MODEL_REGEX), 30, VENDOR_CHECK_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.SAF_TEHNIKA, DeviceType.SAF_TEHNIKA_LUMINA);
    }
}
