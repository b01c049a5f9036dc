/*
 * Discovers Ciena SAOS 10 devices through the same base-class hooks as CienaSaos1DiscoveryDriver.
 * Phase 1 uses an identical prompt check and "ciena|SAOS" search, and phase 2 matches the output
 * of "show software". Results are built for vendor CIENA and type CIENA_SAOS_2, and the
 * specification comes from CienaSaos2Specification.
 */
package net.dravevan.core.drivers.vendors.ciena;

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

/**
 * SAOS 10: "show software" names the platform and a saos-10 package, e.g. "Platform Name : 5164 ... saos-10-05-01" gives "5164".
 */
public final class CienaSaos2DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CienaSaos2DiscoveryDriver.class);
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)ciena|SAOS");
    /**
     * Phase 1 matches both SAOS lines, so this pattern separates them: after the platform value it
     * lazily scans across lines for "saos-10", in any case, and fails if none follows. Label forms
     * such as "Platform Name :", "Device-Type|" and a bare "Platform:" all match. For example,
     * "Device-Type | 5170" followed later by "saos-10-06" captures "5170".
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("(?i)(?:platform|device)[\\h\\-_]?(?:type|name)?\\h*[:|]\\h*([^|\\s]+)[\\s\\S]*?saos-10");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CienaSaos2Specification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 20))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show software", Matchers.regexp(PHASE2_REGEX), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CIENA, DeviceType.CIENA_SAOS_2);
    }
}
