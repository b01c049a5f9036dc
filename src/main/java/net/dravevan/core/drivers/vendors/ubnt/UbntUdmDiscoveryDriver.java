/*
 * Scores whether a device is a UniFi Dream Machine. initialDataAnalysis scores the first text read
 * from the device: 10 for a match of the base prompt regex from UbntUdmSpecification, 20 more for
 * a 'Welcome to' banner naming the model, and 0 when the prompt is absent. interactiveAnalysis
 * gets the model from the inherited getModel and, when MODEL_REGEX finds a match in it, adds 20 to
 * the earlier score and sets vendor, type and model.
 */
package net.dravevan.core.drivers.vendors.ubnt;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.prompt.AbstractPromptRegexBuilder;
import net.dravevan.core.drivers.cli.DriverAnalysisResult;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;
import net.dravevan.core.service.discovery.DiscoveryData;

import software.pritanor.core_api.operation.discovery.data.DeviceCliMode;
import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class UbntUdmDiscoveryDriver extends AbstractUbntUniversalDiscoveryDriver {

    private static final DeviceFamilySpecification DEVICE_SPEC = UbntUdmSpecification.getInstance();
    /**
     * Derived from DEVICE_SPEC, which must already be set; static fields initialize in declaration
     * order, and this order keeps that true.
     */
    private static final Pattern PROMPT_REGEX = Pattern.compile(DEVICE_SPEC.getBasePrompt().getPromptRegex());

    private static final Pattern MODEL_REGEX = Pattern.compile("(?i)UniFi Dream ?Machine|UDM");
    /**
     * The inline (?i) sits inside the group, so 'Welcome to' must match case exactly while the
     * model name that follows may be in any case.
     */
    private static final Pattern P1_CHECK = Pattern.compile("Welcome to (?:" + MODEL_REGEX.pattern() + ")");
    private static final int P2_POTENTIAL = 20;

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DEVICE_SPEC;
    }

    @Override
    public DriverAnalysisResult initialDataAnalysis(DiscoveryData device, String initialData, AbstractPromptRegexBuilder prb) {
        int potential = 0;

        Matcher matcher = PROMPT_REGEX.matcher(initialData);

        // Without a prompt match the banner is never checked; prompt plus banner scores 30, prompt
        // alone 10.
        if (matcher.find()) {
            potential += 10;
        } else {
            return DriverAnalysisResult.builder().potential(0).build();
        }

        matcher = P1_CHECK.matcher(initialData);

        if (matcher.find()) {
            potential += 20;
        }

        return DriverAnalysisResult.builder().potential(potential).build();
    }

    @Override
    public DriverAnalysisResult interactiveAnalysis(DeviceCommandLine cli, DiscoveryData device,
                                                    DriverAnalysisResult previousAnalysis, CliOutputCollector oc,
                                                    DeviceCliMode assumedCliMode) throws IOException, InterruptedException {

        final String model = getModel(oc);

        // A null model and a model that fails MODEL_REGEX both end in potential 0, dropping the
        // earlier score; find is used, so any model text containing 'UDM' passes.
        if (model != null) {
            if (MODEL_REGEX.matcher(model).find()) {
                return DriverAnalysisResult.builder()
                        .potential(previousAnalysis.getPotential() + P2_POTENTIAL)
                        .vendor(DeviceVendor.UBIQUITI)
                        .type(DeviceType.UBNT_UDM)
                        .model(model)
                        .build();
            }
        }

        return DriverAnalysisResult.builder().potential(0).build();
    }

}
