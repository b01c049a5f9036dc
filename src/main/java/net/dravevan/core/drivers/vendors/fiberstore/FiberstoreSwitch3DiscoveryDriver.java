/*
 * Recognises this switch family in two steps: a prompt check with an optional search of the login
 * text for a "CLI session with ... is opened" banner, then an enable-mode "show system" whose
 * output must contain the literal 1.3.6.1.4.1.52642. The login text is stored per thread in
 * preDiscoveryHook, read again when the result builder extracts the model, and cleared in
 * postDiscoveryCleanUp. The hook must therefore run on the same thread before the model is
 * requested.
 */
package net.dravevan.core.drivers.vendors.fiberstore;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class FiberstoreSwitch3DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(FiberstoreSwitch3DiscoveryDriver.class);

    // looking for device name from login data
    private static final Pattern PHASE1_PATTERN_1 = Pattern.compile("(?i)CLI session with (?:the )?+([a-z\\-]++\\d++.*?) is opened");

    /**
     * Each thread keeps its own login text here, so discoveries running at the same time on one
     * instance never read each other's banner.
     */
    private final ThreadLocal<String> initData = new ThreadLocal<>();

    @Override
    protected void preDiscoveryHook(DeviceCommandLine cli) {
        this.initData.set(cli.getLoginData());
    }

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return FiberstoreSwitch3Specification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_1, 20))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match("show system", Matchers.regexp("1\\.3\\.6\\.1\\.4\\.1\\.52642"), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.FIBERSTORE, DeviceType.FIBERSTORE_SWITCH_3) {

            // Ignores the match it is passed and searches the stored login text again, returning
            // null when the banner is missing. If the thread-local was never set, Pattern.matcher
            // is given null and throws.
            @Override
            public String discoveredModel(final MatchResult result) {

                // must be rewritten due to customization
                final Matcher m = PHASE1_PATTERN_1.matcher(initData.get());
                final boolean matches = m.find();
                if (matches) {
                    return m.group(1);
                } else {
                    return null;
                }
            }
        };
    }

    @Override
    protected void postDiscoveryCleanUp() {
        this.initData.remove();
    }
}
