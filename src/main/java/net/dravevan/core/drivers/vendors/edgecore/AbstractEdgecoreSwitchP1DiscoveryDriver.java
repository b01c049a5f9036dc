/*
 * Detects Edgecore switches from the login banner and a firmware listing. preDiscoveryHook stores
 * the CLI login data in a thread-local. Phase 1 checks the prompt and searches for a CLI-session
 * banner. Phase 2 runs "dir" in enable mode and looks for ".bix" in the output. The result builder
 * reports the subclass's device type and pulls the model from the stored banner.
 * postDiscoveryCleanUp then clears the thread-local. The model lookup depends on the hook having
 * run earlier on the same thread.
 */
package net.dravevan.core.drivers.vendors.edgecore;

import java.io.IOException;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public abstract class AbstractEdgecoreSwitchP1DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AbstractEdgecoreSwitchP1DiscoveryDriver.class);

    /**
     * Case-insensitive. Group 1 takes letters followed by digits, then the shortest text before "
     * is opened". For example, "CLI session with the AB12-X is opened" gives "AB12-X". The
     * possessive quantifiers stop the letters and digits from backtracking into each other.
     */
    private static final Pattern PHASE1_PATTERN = Pattern.compile("(?i)CLI session with (?:the )?+([a-z]++\\d++.*?) is opened");

    /**
     * Kept per thread so each discovery running on its own thread sees only its own banner. It is
     * set in preDiscoveryHook and removed in postDiscoveryCleanUp.
     */
    private final ThreadLocal<String> initData = new ThreadLocal<>();

    /**
     * Value that phase 1 uses as the prompt potential. Each subclass supplies its own.
     */
    abstract int getPromptPotential();

    /**
     * Device type that the result builder reports, whatever model is found.
     */
    abstract DeviceType getType();

    @Override
    protected void preDiscoveryHook(final DeviceCommandLine cli) throws IOException {
        initData.set(cli.getLoginData());
    }

    @Override
    protected Phase1Configuration phase1Configuration() {

        // Besides the prompt check, a find of PHASE1_PATTERN in the session output is added as an
        // optional regex with value 20.
        return Phase1Configuration
                .builder()
                .checkPrompt(true)
                .promptPotential(getPromptPotential())
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN, 20))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {

        // "dir" needs enable mode. A regexp hit on ".bix" anywhere in its output is the check,
        // with value 10.
        return Phase2Configuration
                .builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match("dir", Matchers.regexp("\\.bix"), 10))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {

        return new SimpleResultBuilder(DeviceVendor.EDGECORE, null) {

            @Override
            public DeviceType discoveredType(final String model) {
                // The model argument is ignored, and the type comes from the concrete driver.
                return AbstractEdgecoreSwitchP1DiscoveryDriver.this.getType();
            }

            // the model is taken from the login banner captured before discovery
            @Override
            public String discoveredModel(final MatchResult result) {
                // Reads the banner stored on this thread by preDiscoveryHook rather than the phase
                // match result passed in.
                final Matcher m = PHASE1_PATTERN.matcher(initData.get());
                final boolean matches = m.find();
                if (matches) {
                    return m.group(1);
                }

                // Gives a null model when the banner has no session line.
                return null;
            }

        };
    }

    @Override
    protected void postDiscoveryCleanUp() {
        // Removes the thread's value so a reused thread does not carry a stale banner into its
        // next discovery.
        initData.remove();
    }
}
