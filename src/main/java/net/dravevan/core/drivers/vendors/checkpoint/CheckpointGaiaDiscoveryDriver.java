/*
 * Discovers Gaia devices in two scored phases. Phase 1 checks the prompt and optionally looks for
 * a last-login banner and an mplane/dplane marker, weighting each 10. Before phase 2, the hook
 * switches a global mplane prompt to the dplane environment. Phase 2 runs in enable mode: it looks
 * for Gaia in "show version all", then reads the model (weight 30) or platform (weight 20) from
 * "show asset system". Results carry the Checkpoint vendor and the Gaia device type.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import java.io.IOException;
import java.util.regex.Pattern;

import net.sf.expectit.Result;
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

/**
 * This class implements the discovery of Checkpoint GAIA devices.
 *
 * @see CheckpointGaiaSpecification
 * @see DeviceFamilySpecification
 */
public final class CheckpointGaiaDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CheckpointGaiaDiscoveryDriver.class);

    /**
     * Matches a whole line that begins "Last login:" and contains "from" later on the line.
     */
    private static final Pattern LAST_LOGIN_PATTERN = Pattern.compile("(?m)^Last login:.+from.+$");
    /**
     * Case-insensitive and per line; accepts "Model: X" or "General System Model: X" and captures
     * X to the line end.
     */
    private static final Pattern MATCH_PATTERN_1 = Pattern.compile("(?im)^(?:General System )?Model: (.+?)$");
    private static final Pattern MATCH_PATTERN_2 = Pattern.compile("(?im)^Platform: (.+?)$");
    /**
     * Accepts "Check Point Gaia", "CheckPoint Gaia", "Check-Point-Gaia" or "Check_Point_Gaia" in
     * any letter case, with at most one separator between words.
     */
    private static final Pattern FIND_PATTERN = Pattern.compile("(?i)Check[-_ ]?Point[-_ ]?Gaia");
    private static final Pattern MD_PLANE = Pattern.compile("mplane|dplane");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CheckpointGaiaSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(LAST_LOGIN_PATTERN, 10))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(MD_PLANE, 10))
                .build();
    }

    @Override
    protected void preDiscoveryHook(DeviceCommandLine cli) throws IOException {
        // Switch from the global mplane environment to dplane
        cli.sendLine("");
        // Waits for a prompt matching the enable prompt regex, and that prompt text decides
        // whether a switch is needed.
        Result result = cli.expect(Matchers.regexp(CheckpointGaiaSpecification.getInstance().getEnablePrompt()
                .getPromptRegex()));
        String prompt = result.group();
        // Requires the exact suffix ":mplane> " including the trailing space; a prompt ending
        // otherwise is left in its current environment.
        boolean hasMplaneGlobal = prompt.endsWith(":mplane> ");
        if (hasMplaneGlobal) {
            cli.sendLine("set mdps environment dplane");
            // Waiting for the prompt again keeps phase 2 from sending its commands before the
            // environment switch completes.
            cli.expect(Matchers.regexp(CheckpointGaiaSpecification.getInstance().getEnablePrompt()
                    .getPromptRegex()));
        }
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.find("show version all", FIND_PATTERN))
                .p2check(Phase2Configuration.P2Check.match("show asset system", Matchers.regexp(MATCH_PATTERN_1),
                        30))
                .p2check(Phase2Configuration.P2Check.match("show asset system", Matchers.regexp(MATCH_PATTERN_2),
                        20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CHECKPOINT, DeviceType.CHECKPOINT_GAIA);
    }
}
