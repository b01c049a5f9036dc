/*
 * Detects HPE Virtual Connect devices and reports a match as vendor HP with type
 * HPE_VIRTUALCONNECT. One pattern serves both phases: it is an optional phase-one check, and it is
 * also the phase-two matcher run against 'show version' output. The family specification is shared
 * with the Virtual Connect backup driver.
 */
package net.dravevan.core.drivers.vendors.hp;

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
 * HPE Virtual Connect discovery driver
 *
 */
@Slf4j
public final class HpeVirtualConnectDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Group 1 spans the whole match. The pattern is case-sensitive on 'HP' and 'Virtual' and needs
     * one to sixteen characters between them, so 'HPE Virtual Connect Management CLI' yields 'HPE
     * Virtual Connect Management'.
     */
    private static final Pattern MATCHER_REGEX = Pattern.compile("(HPE?.{1,16}Virtual ?[Cc]onnect(?: Management)?)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return HpeVirtualConnectSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // The pattern is registered as optional here rather than required, and promptPotential is
        // 20, against 10 in the StoreFabric driver.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(MATCHER_REGEX, 30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show version",
                        Matchers.regexp(MATCHER_REGEX),
                        30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.HP, DeviceType.HPE_VIRTUALCONNECT);
    }
}
