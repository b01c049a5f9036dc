/*
 * Recognises a Brocade EdgeIron switch. Phase 1 relies on the prompt alone, with no vendor-text
 * check. Phase 2 enters enable mode, runs show system and requires the description line to name an
 * EdgeIron model. A match feeds a SimpleResultBuilder tagged Brocade and EdgeIron.
 */
package net.dravevan.core.drivers.vendors.brocade;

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

public final class BrocadeEdgeIronDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(BrocadeEdgeIronDiscoveryDriver.class);

    /**
     * Case-insensitive and multi-line. From a line starting "System description:" it skips lazily
     * to the first "EdgeIron" and captures up to the first comma, opening parenthesis or line end.
     * For example "System description: L2 EdgeIron 24G, rev 3" gives "EdgeIron 24G". A "(" after a
     * space leaves that space in the capture.
     */
    private static final Pattern PHASE2_DEVICE_INFO_REGEX = Pattern.compile(
            "(?im)^System description:.+?(EdgeIron.+?)(?:[,(]|$)"
    );

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return BrocadeEdgeIronSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // The prompt, with value 10, is the only phase 1 signal; there is no optional regex.
        return Phase1Configuration
                .builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration
                .builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match(
                        "show system",
                        Matchers.regexp(PHASE2_DEVICE_INFO_REGEX),
                        30
                ))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.BROCADE, DeviceType.BROCADE_EDGEIRON);
    }

}
