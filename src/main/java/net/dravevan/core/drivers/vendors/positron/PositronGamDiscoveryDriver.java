/*
 * Identifies Positron GAM devices during discovery through two weighted checks. Phase one checks
 * the prompt with a weight of 10. After enable mode, phase two runs show version with a weight of
 * 30 and checks its output against a product regexp and the product-name pattern. Matching devices
 * are reported through SimpleResultBuilder with vendor Positron and type GAM.
 */
package net.dravevan.core.drivers.vendors.positron;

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

public final class PositronGamDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(PositronGamDiscoveryDriver.class);

    /**
     * Case-insensitive, unanchored, so "positron gam" anywhere in the output is enough.
     */
    private static final Pattern PHASE2_PATTERN = Pattern.compile("(?i)Positron GAM");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return PositronGamSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version",
                        Matchers.regexp("(?im)^\\h*Product\\h*:\\h*(?:Positron )?(.+?)$"), 30, PHASE2_PATTERN))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.POSITRON, DeviceType.POSITRON_GAM);
    }
}
