/*
 * Discovery driver for Radware Alteon devices that plugs its settings into
 * AbstractConfigurableCliDiscoveryDriver. Phase 1 checks the prompt and searches for "Alteon".
 * Phase 2 runs "/info/sys/general" and captures the product text. A SimpleResultBuilder then fixes
 * vendor RADWARE and type RADWARE_ALTEON. The session settings come from
 * RadwareAlteonSpecification.
 */
package net.dravevan.core.drivers.vendors.radware;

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
 * Alteon uses a menu-path CLI (">> Main#"); the system information names the product line.
 */
@Slf4j
public final class RadwareAlteonDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * The pattern is case-insensitive and unanchored, so "ALTEON" is found anywhere in the
     * searched text.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)Alteon");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return RadwareAlteonSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 20))
                .build();
    }

    /**
     * The lazy group followed by \h* keeps trailing spaces out of group 1, so "Alteon 5224   "
     * followed by a newline captures "Alteon 5224". The \b rejects words that merely start with
     * Alteon, such as "Alteonx".
     */
    @Override
    protected Phase2Configuration phase2Configuration() {
        // Group 1 is the product text up to a comma or the line end, e.g. "Alteon Application
        // Switch 5224" from "Alteon Application Switch 5224, ...".
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("/info/sys/general",
                        Matchers.regexp("(?i)(Alteon\\b[^,\\r\\n]*?)\\h*(?:,|\\r|\\n)"), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.RADWARE, DeviceType.RADWARE_ALTEON);
    }
}
