/*
 * Identifies Mellanox MLNX-OS and Onyx switches in two phases. Phase 1 scores the prompt and a
 * banner regex. Phase 2 enters enable mode and then relies on discoveryHook, which runs version
 * and LLDP commands, looks for the OS names in their text and, on a hit, reads the model from
 * "show system type". The hook returns either zero potential or the previous potential raised by
 * P2_POTENTIAL, together with vendor, type and model, so it builds the whole result itself.
 */
package net.dravevan.core.drivers.vendors.mellanox;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.DriverAnalysisResult;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.discovery.DiscoveryData;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

@Slf4j
public final class MlnxosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Case-insensitive and found anywhere in the text, unlike the case-sensitive substring checks
     * in isMellanox; a hit is paired with 30, against 10 for the prompt.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)Mellanox MLNX-OS|Mellanox Switch");
    /**
     * Both the most this driver reports for its interactive phase and the amount discoveryHook
     * adds on success, so changing it moves both together.
     */
    private static final int P2_POTENTIAL = 20;

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return MlnxosSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {

        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    @Override
    public int maxInteractivePotential() {
        return P2_POTENTIAL;
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.ignored())
                .build();
    }

    @Override
    protected DriverAnalysisResult discoveryHook(CliOutputCollector outputCollector, int previousPotential,
            DiscoveryData discoveryData) throws IOException, InterruptedException {

        final String[] discoveryCommands = {"show version", "show lldp local"};
        final List<String> outputs = new ArrayList<>();

        // A command refused for permissions or as unsupported is skipped, so outputs may hold
        // zero, one or two entries; I/O and interruption errors still propagate.
        for (String discoveryCommand : discoveryCommands) {

            try {
                outputs.add(outputCollector.getOutputOf(discoveryCommand).getOutput());
            } catch (PermissionDeniedException | UnsupportedCommandException ignore) {
            }
        }

        if (isMellanox(outputs)) {

            // Unlike the loop above, this call is not wrapped, so its failure reaches the caller
            // even though the family was already recognised.
            String model = outputCollector.getOutputOf("show system type").getOutput().trim();
            model = CliOutputFormatter.trimFirstLine(model).trim();
            // The pattern is case-insensitive and also removes the one character after the name,
            // so "MELLANOX-SN2700" becomes "SN2700" as well.
            model = model.replaceAll("(?i)Mellanox.", ""); // truncate manufacturer name, should be "SN2100" instead of "Mellanox SN2100"

            // Longer text is taken as unexpected output rather than a model name and the device is
            // rejected; a 21-character result gives potential 0.
            if (model.length() > 20) {
                return DriverAnalysisResult.builder().potential(0).build();
            }

            // With a previous potential of 40 this reports 60.
            return DriverAnalysisResult.builder().potential(previousPotential + P2_POTENTIAL)
                    .vendor(DeviceVendor.MELLANOX).type(DeviceType.MELLANOX_MLNXOS)
                    .model(model)
                    .build();
        }

        return DriverAnalysisResult.builder().potential(0).build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return null; // not used, this driver uses discoveryHook()
    }

    /**
     * Check if the output of commands contain expected strings.
     *
     * @param outputs outputs of discovery commands
     * @return <code>true</code> if any output matches, <code>false</code> otherwise
     */
    private boolean isMellanox(List<String> outputs) {

        // Returns on the first output holding either marker. The match is case-sensitive, so
        // "onyx" alone does not count. An empty list, as when both commands were refused, gives
        // false.
        for (String output : outputs) {

            if (!output.contains("MLNX-OS") && !output.contains("Onyx")) {
                continue;
            }
            return true;
        }

        return false;
    }
}
