/*
 * Detects Engage IP Tube devices in two phases. Phase 1 scores the prompt and two optional banner
 * patterns. Phase 2 runs `show router` and expects a hardware type line, with MODEL_REGEX also
 * passed as the find pattern. Results are reported as vendor ENGAGE, type IPTUBE.
 */
package net.dravevan.core.drivers.vendors.iptube;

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
public final class IptubeDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * The `Welcome to ` group is not optional, so a bare `Engage` does not match, while `Welcome
     * to the Engage` does.
     */
    private static final Pattern PHASE1_PATTERN_1 = Pattern.compile("(?i)(?:Welcome to (?:the )?)Engage");

    /**
     * Captures the version banner up to the first line end, for example `Engage IP Tube - Version
     * 2.1` or `Engage IPTube Version 2.1`. Multiline mode is switched on only for the `$`.
     */
    private static final Pattern MODEL_REGEX = Pattern.compile("(?i)(Engage IP\\h?Tube\\h?(?:-\\h)?Version .+?)(?m)$(?-m)");


    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return IptubeSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_1, 10))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(MODEL_REGEX, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check
                        .matchAndFind("show router", Matchers.regexp("(?i)Hardware[\\h\\-\\_]Type\\h?:\\h+(.+)(?m)(?:,?\\h|$)"), 30, MODEL_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ENGAGE, DeviceType.IPTUBE);
    }
}
