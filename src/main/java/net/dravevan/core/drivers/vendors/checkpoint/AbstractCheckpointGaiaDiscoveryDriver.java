/*
 * Shared helpers for discovering GAIA-based devices, with the decision left to subclass hooks.
 * Phase 1 checks the prompt. Phase 2 requires enable mode and carries only an ignored check. Each
 * get*Result method sends one command and returns null when the device rejects it or denies
 * permission. isManagementServer, isVsx and getCheckpointVersion read those results with the
 * patterns below, so callers must null-check first.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration.P2Check;
import net.dravevan.core.service.discovery.DiscoveryData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Discovery semi-interactive driver implementation for Checkpoint GAIA OS devices.
 */
public abstract class AbstractCheckpointGaiaDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AbstractCheckpointGaiaDiscoveryDriver.class);

    /**
     * A regex fragment, not a Pattern. It allows "Check" and "Point" to be joined by nothing or by
     * one space, tab, underscore or hyphen, optionally followed by "'s".
     */
    protected static final String CHECKPOINT = "Check[\\h_\\-]?Point(?:'s)?";

    protected static final String CPINFO_COMMAND = "cpinfo -y all";
    /**
     * Group 1 is the version: R, digits, then up to three dot sections, ending before an optional
     * comma plus space or at line end. Tracing "...software version R81.10, build 5", the lazy
     * parts grow until ", " follows, giving "R81.10".
     */
    protected static final Pattern CHECKPOINT_PATTERN = Pattern.compile("(?im)" + CHECKPOINT + "\\hsoftware version (R\\d+?(?:\\..*?){0,3})(?:,?\\h|$)");

    protected static final String FWM_VER_COMMAND = "fwm ver";
    /**
     * Case-insensitive. The text must begin a line, after optional spaces or tabs. ^ is multiline,
     * but (?-m) switches multiline off after it.
     */
    protected static final Pattern FWM_VER_PATTERN = Pattern.compile("(?im)^(?-m)\\h*This is " + CHECKPOINT + " Security Management Server");

    protected static final String EXPERT_VSX_COMMAND = "vsx stat";
    /**
     * The s flag lets .+? cross lines, so the four phrases only need to appear in this order
     * anywhere in the output.
     */
    protected static final Pattern EXPERT_VSX_PATTERN = Pattern.compile("(?is)VSX Gateway status.+?Virtual Systems.+?active.+?configured");

    /**
     * Returned as the maximum interactive potential. The gateway subclass adds it to
     * previousPotential when it recognises a device.
     */
    protected static final int P2_POTENTIAL = 30;

    @Override
    public int maxInteractivePotential() {
        return P2_POTENTIAL;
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
        // Ignored check only; the real identification happens in subclass discovery hooks.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(P2Check.ignored())
                .build();
    }

    /**
     * Returns null, after a debug log, when cpinfo is rejected or not permitted; other failures
     * propagate.
     */
    CollectionResult getCpinfoResult(CliOutputCollector oc, DiscoveryData discoveryData) throws IOException, InterruptedException {

        try {
            return oc.getOutputOf(CPINFO_COMMAND);
        } catch (UnsupportedCommandException | PermissionDeniedException e) {
            log.debug("'{}' command not working on the device '{}'", CPINFO_COMMAND, discoveryData.getAddress());
        }

        return null;
    }

    CollectionResult getFwmResult(CliOutputCollector oc, DiscoveryData discoveryData) throws IOException, InterruptedException {

        try {
            return oc.getOutputOf(FWM_VER_COMMAND);
        } catch (UnsupportedCommandException | PermissionDeniedException e) {
            log.debug("'{}' command not working on the device '{}':'{}'", FWM_VER_COMMAND, discoveryData.getAddress());
        }

        return null;
    }

    CollectionResult getVsxResult(CliOutputCollector oc, DiscoveryData discoveryData) throws IOException, InterruptedException {

        try {
            return oc.getOutputOf(EXPERT_VSX_COMMAND);
        } catch (UnsupportedCommandException | PermissionDeniedException e) {
            log.debug("'{}' command not working on the device '{}':'{}'", EXPERT_VSX_COMMAND, discoveryData.getAddress());
        }

        return null;
    }

    /**
     * fwmResult must not be null, or getOutput throws NullPointerException. find accepts the
     * banner on any line.
     */
    boolean isManagementServer(CollectionResult fwmResult) {
        return FWM_VER_PATTERN.matcher(fwmResult.getOutput()).find();
    }

    /**
     * vsxResult must not be null for the same reason.
     */
    boolean isVsx(CollectionResult vsxResult) {
        return EXPERT_VSX_PATTERN.matcher(vsxResult.getOutput()).find();
    }

    /**
     * Returns the version from the first match only, or null when no matching version line exists
     * in the output.
     */
    String getCheckpointVersion(CollectionResult cpinfoResult) {
        final Matcher matcher = CHECKPOINT_PATTERN.matcher(cpinfoResult.getOutput());

        if (matcher.find()) {
            return matcher.group(1);
        }

        return null;
    }
}
