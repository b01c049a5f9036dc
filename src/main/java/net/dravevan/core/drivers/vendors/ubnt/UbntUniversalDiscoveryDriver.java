/*
 * Scores how likely a device is to be a Ubiquiti unit that uses the generic prompt, and works out
 * its exact device type from that prompt. Phase one scores the initial login text. Phase two then
 * adds to that score, reads the prompt back from the connection cache and maps its model prefix to
 * a device type. Both phases read prompts through the same static PROMPT_REGEX. Phase two expects
 * phase one to have run and the prompt to be cached already.
 */
package net.dravevan.core.drivers.vendors.ubnt;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.prompt.AbstractPromptRegexBuilder;
import net.dravevan.core.drivers.cli.DriverAnalysisResult;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.cache.CachedCollectionResult;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;
import net.dravevan.core.service.discovery.DiscoveryData;

import org.apache.commons.lang3.StringUtils;

import software.pritanor.core_api.operation.discovery.data.DeviceCliMode;
import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class UbntUniversalDiscoveryDriver extends AbstractUbntUniversalDiscoveryDriver {

    private static final DeviceFamilySpecification DEVICE_SPEC = UbntUniversalSpecification.getInstance();

    /**
     * Built with capture groups so that group 1 holds the model prefix and group 2 the control
     * sequence; both phases read those group numbers.
     */
    private static final Pattern PROMPT_REGEX = Pattern.compile(new UbntUniversalPromptBuilder()
            .withCaptureGroups(true)
            .build());

    /**
     * Points added in phase two on top of the phase-one score.
     */
    private static final int P2_POTENTIAL = 20;

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DEVICE_SPEC;
    }

    @Override
    public DriverAnalysisResult initialDataAnalysis(DiscoveryData device, String initialData, AbstractPromptRegexBuilder prb) {
        int potential = 0;

        Matcher matcher = PROMPT_REGEX.matcher(initialData);
        // A missing prompt ends the check at once, so a banner alone never scores.
        if (!matcher.find()) {
            // strong prompt match not found
            return DriverAnalysisResult.builder()
                    .potential(0)
                    .build();
        } else {
            // prompt scores 10 points
            potential += 10;

            // UbntUniversal control sequence scores 20 points
            if (!StringUtils.isBlank(matcher.group(2))) {
                // Example: a prompt with a non-blank group 2 plus the airOS banner scores 10 + 20
                // + 20 = 50, and phase two then lifts it to 70.
                potential += 20;
            }

            // Plain, case-sensitive substring check that runs only after a prompt was found.
            if (initialData.contains("Welcome to airOS")) {
                potential += 20;
            }
        }

        return DriverAnalysisResult.builder()
                .potential(potential)
                .build();
    }

    @Override
    public DriverAnalysisResult interactiveAnalysis(DeviceCommandLine cli, DiscoveryData device, DriverAnalysisResult previousAnalysis,
            CliOutputCollector oc, DeviceCliMode assumedCliMode) throws IOException, InterruptedException {
        // check prompt from cache
        CachedCollectionResult cachedPrompt = cli.getCache().get("");
        // Reads the prompt cached during connection; only an entry whose prompt matched is used.
        if (cachedPrompt != null && cachedPrompt.getCollectionResult().promptMatched()) {
            // prompt extracted - check type and model

            // type
            DeviceType type = getType(cachedPrompt.getCollectionResult().getOutput() + cachedPrompt.getCollectionResult().getMatchedPrompt());

            // model
            String model = getModel(oc);

            // this should never trigger
            if (type == null || model == null) {
                return DriverAnalysisResult.builder()
                        .potential(0)
                        .build();
            }

            // The result keeps the phase-one potential and adds P2_POTENTIAL, so the phase-one
            // score must be present in previousAnalysis.
            return DriverAnalysisResult.builder()
                    .potential(previousAnalysis.getPotential() + P2_POTENTIAL)
                    .vendor(DeviceVendor.UBIQUITI)
                    .type(type)
                    .model(model)
                    .build();
        } else {
            // this should never trigger
            throw new IllegalStateException("Prompt should never be missing in CLI connection cache during discovery");
        }
    }

    private DeviceType getType(String prompt) {
        // Upper-cased so that the prefix tests below match whatever case the device prints.
        prompt = prompt.toUpperCase();

        // If the prompt regex does not match, the whole upper-cased text is tested against the
        // prefixes instead.
        Matcher matcher = PROMPT_REGEX.matcher(prompt);
        if (matcher.find()) {
            // we are able to cut the model from the prompt
            prompt = matcher.group(1);
        }

        // Order matters: "AFLTU..." has to reach LTU here before the broader AF test below would
        // claim it for AirFiber.
        if (prompt.matches("^(AF)?LTU.*")) {
            // LTU
            return DeviceType.UBNT_LTU;
        } else if (prompt.matches("^(AF|GP).*")) {
            // AirFiber
            return DeviceType.UBNT_AIRFIBER;
        } else if (prompt.matches("^\\d?(?:X[MWCS]|WA|TI).*")) {
            // AirMax
            return DeviceType.UBNT_AIRMAX;
        } else if (prompt.matches("^SW.+")) {
            // ToughSwitch
            return DeviceType.UBNT_TOUGHSWITCH;
        } else if (prompt.matches("^BZ.+")) {
            // UniFi AP
            return DeviceType.UBNT_UNIFI_AP;
        } else if (prompt.matches("^EP.+")) {
            // Edgepower
            return DeviceType.UBNT_EDGEPOWER;
        } else if (prompt.matches("^GBE?.+")) {
            // gigabeam
            return DeviceType.UBNT_GIGABEAM;
        } else {
            // A prefix outside these seven families gives null, and interactiveAnalysis then
            // scores 0.
            return null;
        }
    }

}
