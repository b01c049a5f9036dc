/*
 * Discovers Ericsson SGSN nodes. Phase one checks only the prompt, with a potential of 20. Phase
 * two sends "gsh get_ne" once and uses that reply both to match the node-type line and to find a
 * vendor line naming Ericsson. A hit is reported as vendor ERICSSON with type ERICSSON_SGNS.
 */
package net.dravevan.core.drivers.vendors.ericsson;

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

@Slf4j
public final class EricssonSgsnDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Requires a line such as "vn (VendorName) Ericsson". The space before the parenthesis is
     * optional, and any horizontal whitespace may precede the vendor.
     */
    private static final Pattern PHASE2_FIND_PATTERN = Pattern.compile("(?im)^vn ?\\(VendorName\\)\\h+Ericsson");
    /**
     * Captures the node type up to the next space, so the type must be followed by a space. For
     * example, "type (NodeType) SGSN-MME x" yields "SGSN-MME".
     */
    private static final Pattern PHASE2_MATCH_PATTERN = Pattern.compile("(?im)^type ?\\(NodeType\\)\\h+(.+?) ");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return EricssonSgsnSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // A single command serves both checks: the type regex is matched with a value of 30, and
        // the vendor pattern must also be found in the same output.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind(
                        "gsh get_ne",
                        Matchers.regexp(PHASE2_MATCH_PATTERN),
                        30,
                        PHASE2_FIND_PATTERN))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ERICSSON, DeviceType.ERICSSON_SGNS);
    }
}
