/*
 * Identifies a Securepoint UTM firewall in two phases. Phase 1 checks the prompt. Phase 2 runs
 * "system info" and pairs a match against P2_MODEL_REGEX with a find of P2_CHECK_REGEX. A
 * recognised device is reported with vendor SECUREPOINT and type SECUREPOINT_UTM.
 */
package net.dravevan.core.drivers.vendors.securepoint;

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
 * {@link DiscoveryDriver} used for discovery of a Securepoint UTM firewall.
 */
@Slf4j
public final class SecurepointUtmDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Case-insensitive. Matches one of the words backup, update, license or licensing, then an
     * optional hyphen, underscore or horizontal space, then "server", then as few characters as
     * possible up to "securepoint.". For example, "license_server ... securepoint." matches.
     */
    private static final Pattern P2_CHECK_REGEX = Pattern.compile("(?i)(?:backup|update|license|licensing)[\\-_\\h]?server.+?securepoint\\.");
    /**
     * With DOTALL, ".+?" can cross lines. Group 1 captures the rest of the "version |" line, and a
     * later "product |UTM" line must follow. For "version |X\n...product |UTM" the capture is "X".
     */
    private static final Pattern P2_MODEL_REGEX = Pattern.compile("(?is)version\\h+\\|(.+?)\\n.+?product\\h+?\\|UTM");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return SecurepointUtmSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // Checks the prompt with the potential value of 10.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Sends "system info" and expects the model pattern match, with 30 as the limit argument.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind("system info",
                        Matchers.regexp(P2_MODEL_REGEX),
                        30,
                        P2_CHECK_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.SECUREPOINT, DeviceType.SECUREPOINT_UTM);
    }
}
