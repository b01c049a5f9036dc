/*
 * Detects HPE StoreFabric switches in two phases and reports a match as vendor HP with type
 * HPE_STOREFABRIC. Phase one checks the prompt and requires PHASE1_REGEX to be found. Phase two
 * runs 'show lldp local' with requiresEnable set and matches PHASE2_MATCHER against its output.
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
 * HPE Store Fabric switch discovery driver
 *
 */
@Slf4j
public final class HpeStorefabricDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Case-sensitive on 'HP' and 'Store', and needs one to sixteen characters between them. 'HPE
     * StoreFabric Switch' matches with ' ' in the gap, while 'HPStoreFabric' does not because the
     * gap cannot be empty.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("HPE?.{1,16}Store ?[Ff]abric(?: ?[Ss]witch)?");

    /**
     * Group 1 is the shortest text after the label, up to the first ';', '.', ',', '-', '_' or
     * space, or the line end. For example, 'System Description: SN6600B Fabric' yields 'SN6600B'.
     */
    private static final Pattern PHASE2_MATCHER = Pattern.compile("(?m)System ?[Dd]escription:? ?(.+?)(?:[;.,\\-_ ]|$)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return HpeStorefabricSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // The phase-one pattern is registered as required here, unlike the optional one in the
        // Virtual Connect driver, and promptPotential is 10.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .requiredRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match("show lldp local",
                        Matchers.regexp(PHASE2_MATCHER),
                        30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.HP, DeviceType.HPE_STOREFABRIC);
    }
}
