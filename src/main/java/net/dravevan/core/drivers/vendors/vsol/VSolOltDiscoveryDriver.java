/*
 * Recognises a VSol OLT in two phases. Phase 1 checks the prompt and looks for an optional
 * greeting line. Phase 2 needs configure mode, runs 'show version' and reads the device model
 * line. Both phases use the shared VSol specification, and a match is reported as vendor V_SOL
 * with type V_SOL_OLT.
 */
package net.dravevan.core.drivers.vendors.vsol;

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

public final class VSolOltDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(VSolOltDiscoveryDriver.class);

    /**
     * Case-sensitive and anchored at a line start, with up to 15 characters allowed before 'gpon
     * olt platform'. The version is 1-2 digits, a dot and 1-3 digits, then an optional dot and up
     * to 3 digits. For example, '(version 1.2)' and '(version 10.12.300)' both match.
     */
    private static final Pattern PHASE_1_OPTIONAL_REGEX = Pattern
            .compile("(?m)^(?-m)Hello, this is .{0,15}?gpon olt platform \\(version \\d{1,2}\\.\\d{1,3}\\.?\\d{0,3}\\)");

    /**
     * Kept as a string and compiled by Matchers.regexp. It is case-insensitive and line-based, so
     * an indented 'olt device model: X' line captures 'X'.
     */
    private static final String PHASE2_REGEX = "(?im)^\\h*Olt Device Model:\\h*(.+)$";

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return VSolOltSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)

                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE_1_OPTIONAL_REGEX, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresConfigure(true)
                .p2check(
                        Phase2Configuration.P2Check.match("show version", Matchers.regexp(PHASE2_REGEX), 20)
                )
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.V_SOL, DeviceType.V_SOL_OLT);
    }

}
