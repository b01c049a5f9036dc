/*
 * Recognises Exalt ExtendAir radios during discovery from their numbered menu. The initial
 * analysis scores 20 when the first output shows the radio information menu and ends at its
 * selection prompt. The interactive analysis then picks option 1 and reads the model name, adding
 * another 20. Enable and configure modes are not used, the server identity check always fails, and
 * a match does not exclude other drivers.
 */
package net.dravevan.core.drivers.vendors.exalt;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.command.Command;
import net.dravevan.core.cli.prompt.AbstractPromptRegexBuilder;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.CliDiscoveryDriver;
import net.dravevan.core.drivers.cli.DriverAnalysisResult;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;
import net.dravevan.core.service.discovery.DiscoveryData;

import software.pritanor.core_api.operation.discovery.data.DeviceCliMode;
import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class ExaltExtendairDiscoveryDriver implements CliDiscoveryDriver {

    private static final DeviceFamilySpecification DEVICE_SPECIFICATION = ExaltExtendairSpecification.getInstance();
    private static final int P1_POTENTIAL = 20;
    private static final int P2_POTENTIAL = 20;

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DEVICE_SPECIFICATION;
    }

    @Override
    public DriverAnalysisResult initialDataAnalysis(DiscoveryData device, String initialData, AbstractPromptRegexBuilder prb) {
        // DOTALL lets .+ span the menu lines, and $ ties the match to the end of the data, so
        // output ending "Select from 0 to 9, h: " scores 20, while any further text after the
        // prompt scores 0.
        return Pattern.compile("(?s)1\\. Radio information.+Select from \\d to \\d, h: $").matcher(initialData).find()
                ? DriverAnalysisResult.builder().potential(P1_POTENTIAL).build()
                : DriverAnalysisResult.builder().potential(0).build();
    }

    @Override
    public boolean serverIdentityCheck(String identity) {
        // Identification relies on the menu text alone, never on the server identity string.
        return false;
    }

    @Override
    public boolean requiresEnableMode() {
        return false;
    }

    @Override
    public boolean postEnableCheck(String newPrompt, LearningPromptRegexBuilder lprb) {
        return false;
    }

    @Override
    public boolean requiresConfigureMode() {
        return false;
    }

    @Override
    public boolean postConfigureCheck(String newPrompt, LearningPromptRegexBuilder lprb) {
        return false;
    }

    @Override
    public DriverAnalysisResult interactiveAnalysis(DeviceCommandLine cli, DiscoveryData device, DriverAnalysisResult previousAnalysis, CliOutputCollector oc, DeviceCliMode assumedCliMode) throws IOException, InterruptedException {
        String menuOption = "1";
        cli.send(menuOption);

        // The collector returns the output attributed to the "1" selection sent just before.
        String data = oc.getOutput(Command.of(menuOption)).getOutput();
        // \h* allows optional spacing after the colon; .+ stops at the line end, and trim later
        // drops trailing spaces or a carriage return, so "Model name:  ABC \r" gives the model
        // "ABC".
        Matcher m = Pattern.compile("Model name:\\h*(.+)").matcher(data);

        if (m.find()) {
            // The score adds to the phase-1 potential, for example 20 + 20 = 40 on a full match.
            return DriverAnalysisResult.builder()
                    .potential(previousAnalysis.getPotential() + P2_POTENTIAL)
                    .vendor(DeviceVendor.EXALT)
                    .type(DeviceType.EXALT_EXTENDAIR)
                    .model(m.group(1).trim())
                    .build();
        } else {
            // Returning zero discards the phase-1 score rather than keeping it.
            return DriverAnalysisResult.builder().potential(0).build();
        }
    }

    @Override
    public int maxInteractivePotential() {
        // Equals the amount interactiveAnalysis adds on success.
        return P2_POTENTIAL;
    }

    @Override
    public boolean excludeOtherDriversOnMatch() {
        return false;
    }
}
