/*
 * Recognises an SROS device and, when it matches, asks that other drivers be left out. Phase 1
 * scores the prompt and the case-sensitive words "Nokia" or "Alcatel" anywhere in the first
 * output. Phase 2 enters enable mode, runs "show system information" and waits for a "System Type"
 * line; a match is reported as vendor NOKIA, type NOKIA_SROS.
 */
package net.dravevan.core.drivers.vendors.nokia;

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

public final class NokiaSrosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {
    /**
     * Logger for this class
     */
    private static final Logger log = LoggerFactory.getLogger(NokiaSrosDiscoveryDriver.class);

    private static final Pattern PHASE1_REGEX = Pattern.compile("Nokia|Alcatel");

    /**
     * "^" is read in multiline mode, which is then switched off, so the match anchors to a line
     * start. At least one horizontal space is required before ":", and the rest of the line is
     * captured, so "System Type    : abc-1" gives "abc-1".
     */
    private static final Pattern PHASE2_DEVICE_INFO_REGEX = Pattern.compile("(?m)^(?-m)System Type\\h+:\\h*(.+)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NokiaSrosSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    /**
     * Passes 40 with the match, more than the 30 given to the phase 1 regex.
     */
    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match(
                        "show system information",
                        Matchers.regexp(PHASE2_DEVICE_INFO_REGEX),
                        40))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.NOKIA, DeviceType.NOKIA_SROS);
    }

    @Override
    public boolean excludeOtherDriversOnMatch() {
        return true;
    }
}
