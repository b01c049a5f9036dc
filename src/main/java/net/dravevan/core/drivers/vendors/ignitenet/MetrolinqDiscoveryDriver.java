/*
 * Configures the configurable CLI discovery flow for IgniteNet MetroLinq devices. Phase 1 checks
 * the prompt and may also search for the text "HeliOS". Phase 2 defines three "acc hw get" queries
 * for the model, each with its own key and pattern. The result is built with vendor IGNITENET and
 * type IGNITENET_METROLINQ.
 */
package net.dravevan.core.drivers.vendors.ignitenet;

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

public final class MetrolinqDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(MetrolinqDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return MetrolinqSpecification.getInstance();
    }

    /**
     * The optional regex check gets 30 here, compared with 10 in the FusionSwitch driver. The
     * prompt potential is the same at 20.
     */
    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {

        // No requiresEnable call is made here, so whatever default the builder uses applies to
        // these checks.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("acc hw get PRODUCT_MODEL",
                        Matchers.regexp("MODEL=(.+)"), 20))
                .p2check(Phase2Configuration.P2Check.match("acc hw get Model",
                        Matchers.regexp("Model=(.+)"), 20))
                .p2check(Phase2Configuration.P2Check.match("acc hw get product_name",
                        Matchers.regexp("product_name=(.+)"), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.IGNITENET, DeviceType.IGNITENET_METROLINQ);
    }

    /**
     * Unlike the FusionSwitch pattern, this one has no (?i) flag, so lowercase "helios" does not
     * match.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("HeliOS");

}
