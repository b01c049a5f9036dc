/*
 * Recognises Nomadix devices from a banner line in the initial session output and takes the device
 * type from the model named in it. initialDataAnalysis stores the type in a per-thread field
 * before handing over to the base analysis. The result builder reads that field back through
 * discoveredType, and postDiscoveryCleanUp removes it. Analysis must therefore run before the
 * result is built, and on the same thread.
 */
package net.dravevan.core.drivers.vendors.nomadix;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.prompt.AbstractPromptRegexBuilder;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliP1DiscoveryDriver;
import net.dravevan.core.drivers.cli.DriverAnalysisResult;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.discovery.DiscoveryData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class NomadixDiscoveryDriver extends AbstractConfigurableCliP1DiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(NomadixDiscoveryDriver.class);

    /**
     * Matches a whole line made of dashes, the model, " v" and a digit, then dashes, e.g. "---NSE
     * 1234 v2.1---"; group 1 holds the model with its optional four-digit suffix, here "NSE 1234".
     */
    static final Pattern PHASE1_REGEX = Pattern.compile("(?m)^-+((?:AG|EG|NSE)(?:\\h\\d{4})?) v\\d.*-+$");

    /**
     * Thread-local so that concurrent discoveries through one driver instance keep separate types.
     */
    private final ThreadLocal<DeviceType> deviceType = new ThreadLocal<>();

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NomadixSpecification.getInstance();
    }

    @Override
    public DriverAnalysisResult initialDataAnalysis(DiscoveryData device, final String initialData, AbstractPromptRegexBuilder prb) {
        // Reset first so that a run with no banner reports UNKNOWN instead of a value left on the
        // thread.
        deviceType.set(DeviceType.UNKNOWN);
        Matcher matcher = PHASE1_REGEX.matcher(initialData);
        if (matcher.find()) {
            String group = matcher.group(1).toLowerCase();
            // The group can only start with AG, EG or NSE, so one branch is always taken; e.g. "EG
            // 1234" lowercases to "eg 1234" and maps to NOMADIX_NSE.
            if (group.contains("nse") || group.contains("eg")) {
                deviceType.set(DeviceType.NOMADIX_NSE);
            } else if (group.contains("ag")) {
                deviceType.set(DeviceType.NOMADIX_AG);
            }
        }
        return super.initialDataAnalysis(device, initialData, prb);
    }

    @Override
    protected void postDiscoveryCleanUp() {
        deviceType.remove();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .requiredRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.NOMADIX, null) {
            @Override
            public DeviceType discoveredType(String model) {
                // The model argument is ignored; the type comes from the banner analysis on this
                // thread.
                return NomadixDiscoveryDriver.this.deviceType.get();
            }
        };
    }
}
