package net.dravevan.core.drivers.cli;

import java.io.IOException;

import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.prompt.AbstractPromptRegexBuilder;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;
import net.dravevan.core.service.discovery.DiscoveryData;

import software.pritanor.core_api.operation.discovery.data.DeviceCliMode;

/**
 * Discovery is scored by potential. initialDataAnalysis works from the server startup output, and
 * interactiveAnalysis then runs against the live CLI in the given mode. It receives the previous
 * result so it can build on it.
 */
public interface CliDiscoveryDriver {

    DeviceFamilySpecification deviceSpecification();

    /**
     * Performs initial analysis of server startup output.
     *
     * @param data              {@link DiscoveryData} to use for the analysis
     * @param serverStartOutput A server startup output
     * @return {@link DriverAnalysisResult} result of the discovery
     */
    DriverAnalysisResult initialDataAnalysis(final DiscoveryData data, final String serverStartOutput, AbstractPromptRegexBuilder promptRegexBuilder);

    boolean serverIdentityCheck(String command);

    /**
     * previousResult is the result produced so far. The returned result replaces it.
     */
    DriverAnalysisResult interactiveAnalysis(final DeviceCommandLine cli,
                                             final DiscoveryData data,
                                             final DriverAnalysisResult previousResult,
                                             final CliOutputCollector outputCollector,
                                             final DeviceCliMode cliMode) throws IOException, InterruptedException;

    int maxInteractivePotential();

    /**
     * The enable and configure requirements each pair with a post-check that is given the command
     * and the learning prompt builder.
     */
    boolean requiresEnableMode();

    boolean postEnableCheck(String command, LearningPromptRegexBuilder promptRegexBuilder);

    boolean requiresConfigureMode();

    boolean postConfigureCheck(String command, LearningPromptRegexBuilder promptRegexBuilder);

    /**
     * <pr>If True, exclude rest of cli drivers out if serverIdentityCheck(...) passes successfully and potential high enough.</pr>
     * <pr>If False exclude rest of cli drivers out if interactiveAnalysis(...) is called and potential high enough.</pr>
     *
     * @return True to exclude other drivers out, False otherwise
     */
    boolean excludeOtherDriversOnMatch();
}
