/*
 * Recognizes a Transition Networks switch in two phases. Phase 1 checks the prompt. Phase 2
 * requires enable mode, runs show version, captures the product ID and looks for the software ID
 * line. A match yields a result tagged with the TRANSITION vendor and the TRANSITION_SWITCH type.
 */
package net.dravevan.core.drivers.vendors.transition;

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
 * Transition Networks discovery driver. Phase 2 reads the product ID and requires a matching software ID.
 */
public final class TransitionDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(TransitionDiscoveryDriver.class);
    /**
     * Case-insensitive and per line: Software, then a space, tab, hyphen or underscore, then ID,
     * optional spacing around the colon, and the literal Bluegill. Text after it is not checked,
     * so "software-id: Bluegill" followed by anything still matches.
     */
    private static final Pattern PHASE2_PATTERN = Pattern.compile("(?im)^\\h*Software[\\h\\-_]ID\\h*:\\h*Bluegill");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return TransitionSpecification.getInstance();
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
        // The product regex captures everything after the colon up to the end of that line,
        // trailing spaces included; for example "Product_ID : ABC-1" yields ABC-1.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version", Matchers.regexp("(?im)^\\h*Product[\\h\\-_]ID\\h*:\\h*(.+?)$"), 30, PHASE2_PATTERN))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.TRANSITION, DeviceType.TRANSITION_SWITCH);
    }
}
