/*
 * Recognizes an LDA Neo device by its prompt and login banner, then by running neomuxmgr commands
 * in a custom discovery hook rather than a configured phase-2 check. The hook reads the device and
 * license listings and joins the device type and license ID into the model. If either command is
 * refused as unsupported or not permitted, it falls back to neomuxmgr -v and uses the FPGA
 * description instead. A recognized device adds 30 to the potential carried in, and any non-match
 * yields the empty result.
 */
package net.dravevan.core.drivers.vendors.lda;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.DriverAnalysisResult;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.discovery.DiscoveryData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * LDA Neo discovery driver recognizing an LDA device.
 */
public final class LDANeoDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(LDANeoDiscoveryDriver.class);

    /**
     * Matches a whole line starting with Last login:, in any letter case, anywhere in the output.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?im)^Last login:.+$");

    private static final String PHASE2_COMMAND1 = "neomuxmgr -kb 'show device'";
    private static final String PHASE2_COMMAND2 = "neomuxmgr -kf 'show license'";
    //                                                      "   Device type        : Muxer_8"
    private static final Pattern DEVICE_TYPE_PATTERN = Pattern.compile("(?m)^\\h+Device type\\h+:\\h+(.+?)\\h*$");
    /**
     * Reads a line that starts, after optional indentation, with ID, and captures the field
     * between the first and second whitespace-wrapped colons. For ID 1 : NEO_X : active the
     * capture is NEO_X.
     */
    private static final Pattern LICENSE_TYPE_PATTERN = Pattern.compile("(?m)^\\h*ID.+?\\h+:\\h+(.+?)\\h+:.+$");

    // Yet another unique case we failover to if the original command is not supported
    private static final String FAILOVER_COMMAND = "neomuxmgr -v";
    /**
     * Case-insensitive. The line must contain FPGA before DESCRIPTION, and the lazy capture
     * followed by optional trailing whitespace drops trailing spaces, so FPGA0 DESCRIPTION : Neo
     * Muxer with trailing blanks gives Neo Muxer.
     */
    private static final Pattern FAILOVER_DEVICE_PATTERN = Pattern.compile("(?im)^\\h*FPGA.+?DESCRIPTION\\h*:\\h+(.+?)\\h*$");

    /**
     * Potential added when the model is recognized
     */
    private static final int P2_POTENTIAL = 30;

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return LDANeoSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 10))
                .build();
    }

    /**
     * Reports 30, the same amount the hook adds on a successful match.
     */
    @Override
    public int maxInteractivePotential() {
        return P2_POTENTIAL;
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Phase 2 is set to ignored because discoveryHook runs its own commands and builds the
        // result itself.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.ignored())
                .build();
    }

    @Override
    protected DriverAnalysisResult discoveryHook(final CliOutputCollector oc,
                                                 final int previousPotential,
                                                 final DiscoveryData discoveryData)
            throws IOException, InterruptedException {

        // The device listing is fetched first. A PermissionDeniedException or
        // UnsupportedCommandException here skips the license command and goes straight to the
        // failover path, while IOException and InterruptedException propagate to the caller.
        final CollectionResult deviceResult;
        try {

            deviceResult = oc.getOutputOf(PHASE2_COMMAND1);

        } catch (PermissionDeniedException | UnsupportedCommandException e) {

            log.trace("Primary command `{}` for device at `{}` is not supported. Attempting failover command `{}`.",
                    PHASE2_COMMAND1,
                    discoveryData.getAddress(),
                    FAILOVER_COMMAND);

            return attemptFailoverCommand(oc, previousPotential);
        }
        // Reached only after the device command succeeded; a refusal here also switches to
        // failover, and the device output already collected is dropped.
        final CollectionResult licenseResult;
        try {

            licenseResult = oc.getOutputOf(PHASE2_COMMAND2);

        } catch (PermissionDeniedException | UnsupportedCommandException e) {

            log.trace("Primary command `{}` for device at `{}` is not supported. Attempting failover command `{}`.",
                    PHASE2_COMMAND2,
                    discoveryData.getAddress(),
                    FAILOVER_COMMAND);

            return attemptFailoverCommand(oc, previousPotential);
        }

        final Matcher deviceMatcher = DEVICE_TYPE_PATTERN.matcher(deviceResult.getOutput());
        final Matcher licenseMatcher = LICENSE_TYPE_PATTERN.matcher(licenseResult.getOutput());

        // Both patterns must find a line, and only the first matching line of each output is used.
        // When either is missing, the empty result is returned without trying the failover
        // command, which runs only on refused commands.
        if (deviceMatcher.find() && licenseMatcher.find()) {
            final String deviceType = deviceMatcher.group(1);
            final String licenseType = licenseMatcher.group(1);
            // combine the `Device type` and the `ID` from the license list into a single value
            final String model = deviceType + " - " + licenseType;

            // With an incoming potential of 20, the result carries 50, plus the LDA vendor, the
            // LDA_NEO type and a model such as Muxer_8 - NEO_X.
            return DriverAnalysisResult.builder()
                    .potential(previousPotential + P2_POTENTIAL)
                    .vendor(DeviceVendor.LDA)
                    .type(DeviceType.LDA_NEO)
                    .model(model)
                    .build();
        }

        return DriverAnalysisResult.getEmptyResult();
    }

    /**
     * Failover option used when the primary commands are not supported.
     *
     * @param oc               CLI interaction
     * @param previousPotential score from previous matches
     * @return analysis result
     */
    private DriverAnalysisResult attemptFailoverCommand(CliOutputCollector oc, int previousPotential) throws IOException, InterruptedException {
        // Runs the version command once; if it is refused too, discovery ends with the empty
        // result rather than throwing.
        final CollectionResult failoverResult;
        try {
            failoverResult = oc.getOutputOf(FAILOVER_COMMAND);
        } catch (PermissionDeniedException | UnsupportedCommandException e) {
            log.trace("Device does not support the failover command `{}` command either.", FAILOVER_COMMAND);
            return DriverAnalysisResult.getEmptyResult();
        }

        final Matcher failoverMatcher = FAILOVER_DEVICE_PATTERN.matcher(failoverResult.getOutput());

        if (failoverMatcher.find()) {
            final String model = failoverMatcher.group(1);

            // Uses the same vendor, type and potential as the primary path, but the model is only
            // the FPGA description, without a license part.
            return DriverAnalysisResult.builder()
                    .potential(previousPotential + P2_POTENTIAL)
                    .vendor(DeviceVendor.LDA)
                    .type(DeviceType.LDA_NEO)
                    .model(model)
                    .build();
        }

        return DriverAnalysisResult.getEmptyResult();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // not used, the result is built in discoveryHook
        return null;
    }
}
