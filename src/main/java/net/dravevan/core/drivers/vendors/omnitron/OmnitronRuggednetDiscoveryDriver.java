/*
 * Identifies Omnitron Ruggednet devices. Phase one only checks the prompt. Phase two runs module
 * -s, takes the model number from its output and confirms that the module type reads ruggednet. A
 * device found this way is reported with the fixed vendor OMNITRON and type OMNITRON_RUGGEDNET.
 */
package net.dravevan.core.drivers.vendors.omnitron;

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

public final class OmnitronRuggednetDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(OmnitronRuggednetDiscoveryDriver.class);

    /**
     * Case-insensitive, so "Module Type: RuggedNet" matches; the lazy \h+? still needs at least
     * one blank after the colon.
     */
    private static final Pattern PHASE2_PATTERN_1 = Pattern.compile("(?i)module type:\\h+?ruggednet");


    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return OmnitronRuggednetSpecification.getInstance();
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
        // The model regex accepts Model or model and Number or number; because \h+? takes one
        // blank, "Model Number: RN-1" gives group 1 "RN-1", while any extra blanks would become
        // part of the capture.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind(
                        "module -s",
                        Matchers.regexp("[Mm]odel [Nn]umber:\\h+?(.+)"),
                        30,
                        PHASE2_PATTERN_1))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.OMNITRON, DeviceType.OMNITRON_RUGGEDNET);
    }
}
