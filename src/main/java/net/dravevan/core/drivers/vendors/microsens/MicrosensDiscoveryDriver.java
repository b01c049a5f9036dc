/*
 * Recognizes Microsens switches during discovery in two configured phases run by the shared
 * discovery driver. The first phase checks the prompt and looks for the word MICROSENS in any
 * letter case. The second sends D.F., reads an article number that must start with MS, and passes
 * the vendor pattern along with it. A positive result is reported as a Microsens switch.
 */
package net.dravevan.core.drivers.vendors.microsens;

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
public final class MicrosensDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Used in both phases; (?i) makes it match MICROSENS, Microsens or microsens.
     */
    private final static Pattern MICROSENS_PATTERN = Pattern.compile("(?i)MICROSENS");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return MicrosensSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(MICROSENS_PATTERN, 20))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The lazy capture stops at the first comma-plus-space, space or line end, so
        // "article_number : MS1234, rev 2" yields MS1234; the (?m) flag applies to the $ that
        // follows it.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind(
                        "D.F.",
                        Matchers.regexp("article_number\\h*:?\\h*(MS.+?)(?m)(?:,?\\h|$)"),
                        30,
                        MICROSENS_PATTERN
                ))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.MICROSENS, DeviceType.MICROSENS_SWITCH);
    }
}
