/*
 * Identifies devices of the CASA_CMTS family in two phases. Phase 1 checks the prompt with a
 * potential of 10. Phase 2 sends "show version" and looks for PHASE2_CHECKER, then sends "show
 * system" and matches its output against PHASE2_MATCHER. A recognised device is reported through a
 * SimpleResultBuilder fixed to vendor CASA and type CASA_CMTS, using CasaCmtsSpecification for
 * prompts and paging.
 */
package net.dravevan.core.drivers.vendors.casa;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration.P2Check;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * Discovery semi-interactive driver implementation for Casa CMTS devices.
 *
 */
public final class CasaCmtsDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CasaCmtsDiscoveryDriver.class);
    /**
     * Matches "casa" in any case when it is followed by a space or the end of a line. So "CASA
     * CMTS", or a line ending in "Casa", matches, but "CASAX" does not.
     */
    private static final Pattern PHASE2_CHECKER = Pattern.compile("(?im)CASA( |$)");
    /**
     * There are no flags, so this is case-sensitive, and the value ends at the first comma or
     * space on the same line. "Product: ABC12, rev 3" captures "ABC12", while "Product: ABC12"
     * with nothing after it on that line does not match.
     */
    private static final Pattern PHASE2_MATCHER = Pattern.compile("Product:\\h+(.+?)[, ]");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CasaCmtsSpecification.getInstance();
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
                .p2check(P2Check.find("show version", PHASE2_CHECKER))
                .p2check(P2Check.match("show system", Matchers.regexp(PHASE2_MATCHER), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CASA, DeviceType.CASA_CMTS);
    }
}
