/*
 * Recognises this Fiberstore switch family with a prompt check and then a "show system" run, with
 * no banner regex and no enable step. The model is taken from the phase-2 regex match by
 * SimpleResultBuilder's default handling, because discoveredModel is not overridden here.
 */
package net.dravevan.core.drivers.vendors.fiberstore;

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

public final class FiberstoreSwitch4DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(FiberstoreSwitch4DiscoveryDriver.class);
    /**
     * Example: "Software 1.0 Brand:FS Series Product_name:ABC-12X, Build" captures "ABC-12X". The
     * lazy group stops at the first space, with or without a comma before it, so the name cannot
     * contain spaces. "." does not cross line breaks, so Software, Brand and Product name must all
     * appear on one line.
     */
    private static final Pattern PHASE2_PATTERN = Pattern.compile("Software.+?Brand:FS.+?Product[-_ ]name:(.+?),? ");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return FiberstoreSwitch4Specification.getInstance();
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
                .p2check(Phase2Configuration.P2Check.match("show system", Matchers.regexp(PHASE2_PATTERN), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // Reports a fixed vendor and device type. Only the model depends on the matched output.
        return new SimpleResultBuilder(DeviceVendor.FIBERSTORE, DeviceType.FIBERSTORE_SWITCH_4);
    }
}
