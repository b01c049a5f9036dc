/*
 * Recognises Adtran Total Access and AOS devices during discovery by reading their running
 * configuration. Phase 1 awards 10 points for a matching prompt, and phase 2 needs enable mode and
 * skips the generic check. discoveryHook does the real work: it pulls the model from the config
 * text, and getResult turns that model into a device type and a potential raised by 30.
 */
package net.dravevan.core.drivers.vendors.adtran;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

public final class AdtranTaDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AdtranTaDiscoveryDriver.class);
    /**
     * Matches a 'System Description : ADTRAN ...' line. The lazy group stops at the first space or
     * comma, so 'ADTRAN TA5000, Rev A' yields 'TA5000'.
     */
    private static final Pattern PHASE2_REGEX_1 = Pattern.compile("(?im)System Description\\h+:\\h+ADTRAN ((?:TA)?.+?)(?:[ ,].+|$)");
    /**
     * Matches a 'Platform:' line with an optional 'ADTRAN ' prefix. The group runs up to the first
     * comma or the line end, so 'Platform: ADTRAN Total Access 908e, x' yields 'Total Access
     * 908e'.
     */
    private static final Pattern PHASE2_REGEX_2 = Pattern.compile("(?im)Platform: (?:ADTRAN )?((?:Total Access |TA ?)?.+?)(?:,.+|$)");
    /**
     * Points added in phase 2 on a match, also reported as the most this driver's interactive
     * phase can contribute.
     */
    private static final int P2_POTENTIAL = 30;

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AdtranAosSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                // no P1 regex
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
    protected DriverAnalysisResult discoveryHook(CliOutputCollector oc, int previousPotential, DiscoveryData discoveryData) throws IOException, InterruptedException {
        // Both patterns are searched in this one output. Finding neither means the device is not
        // claimed, and null is returned.
        CollectionResult r = oc.getOutputOf("show running-config", 1);
        Matcher m1 = PHASE2_REGEX_1.matcher(r.getOutput());
        Matcher m2 = PHASE2_REGEX_2.matcher(r.getOutput());
        final boolean m1Found = m1.find();
        final boolean m2Found = m2.find();

        if (!m1Found && !m2Found)
            return null;

        String model = null;
        if (m1Found)
            model = m1.group(1);
        // When both lines are present, the Platform value overrides the System Description one.
        // model is non-null past this point because at least one pattern matched.
        if (m2Found)
            model = m2.group(1);

        return getResult(previousPotential, model.trim());
    }

    private DriverAnalysisResult getResult(int previousPotential, String model) {
        // NetVanta devices are not handled by this driver
        if (model.toLowerCase().contains("netvanta"))
            return null;

        DeviceType type;
        if (model.toLowerCase().startsWith("total access ")) {
            type = DeviceType.ADTRAN_TA;
            // Drops the 13-character 'total access ' prefix, so 'Total Access 908e' is reported as
            // model '908e' with type ADTRAN_TA.
            model = model.substring(13);
        } else if (model.toLowerCase().startsWith("ta")) {
            // Anything starting with 'ta' in any case, such as 'TA5000', is Total Access. Every
            // other model falls back to ADTRAN_AOS.
            type = DeviceType.ADTRAN_TA;
        } else {
            type = DeviceType.ADTRAN_AOS;
        }

        // Potential is cumulative: a previousPotential of 10 becomes 10 + 30 = 40 here.
        return DriverAnalysisResult.builder()
                .potential(previousPotential + P2_POTENTIAL)
                .vendor(DeviceVendor.ADTRAN)
                .type(type)
                .model(model)
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return null;
    }
}
