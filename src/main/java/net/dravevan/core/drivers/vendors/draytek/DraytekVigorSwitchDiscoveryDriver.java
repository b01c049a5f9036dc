/*
 * Detects Draytek VigorSwitch models from the running config rather than through a configured
 * phase 2 check. Phase 1 adds a prompt check weighted 10. Phase 2 is flagged as needing enable,
 * but its check is ignored, and discoveryHook fetches the running config and searches it for the
 * System Description line. A hit returns a result carrying the earlier potential plus
 * P2_POTENTIAL, with vendor DRAYTEK, type DRAYTEK_VIGORSWITCH and the captured model. A miss
 * returns potential 0. resultBuilder returns null, since the hook builds its result directly.
 */
package net.dravevan.core.drivers.vendors.draytek;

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

/**
 * Detects the model from the System Description line in the running-config.
 */
public final class DraytekVigorSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(DraytekVigorSwitchDiscoveryDriver.class);

    /**
     * The flags (?im) make the match case-insensitive and let "^" anchor at each line start. The
     * pattern needs "!", one horizontal space, "System", then a space, hyphen or underscore,
     * "Description", and a colon with at most one space on each side. An optional "Draytek "
     * prefix may follow. Group 1 starts with P or G and runs lazily to the first " VigorSwitch" on
     * the same line. For example, "! System Description: Draytek P2261 VigorSwitch" gives "P2261".
     */
    private static final Pattern MODEL_PATTERN = Pattern.compile("(?im)^\\h*!\\hSystem[\\h\\-\\_]Description\\h?:\\h?(?:Draytek )?([PG].+?)(?: VigorSwitch)");

    /**
     * The same value is reported by maxInteractivePotential and added by discoveryHook on a hit,
     * so the two stay equal.
     */
    private static final int P2_POTENTIAL = 30;

    @Override
    protected Logger logger() {
        return log;
    }


    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DraytekVigorSwitchSpecification.getInstance();
    }


    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }


    @Override
    public int maxInteractivePotential() {
        return P2_POTENTIAL;
    }


    /**
     * The phase 2 check itself is skipped; the model is detected in {@link #discoveryHook}.
     */
    @Override
    protected Phase2Configuration phase2Configuration() {
        // Phase 2 keeps the enable-mode requirement even though its own check is ignored.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.ignored())
                .build();
    }


    @Override
    protected DriverAnalysisResult discoveryHook(CliOutputCollector oc, int previousPotential, DiscoveryData discoveryData) throws IOException, InterruptedException {

        CollectionResult r = oc.getOutputOf("show running-config", 1);

        final Matcher matcher = MODEL_PATTERN.matcher(r.getOutput());

        if (matcher.find()) {

            final String model = matcher.group(1);

            // The new potential adds to the one passed in, so a previous 10 becomes 40.
            return DriverAnalysisResult.builder()
                    .potential(previousPotential + P2_POTENTIAL)
                    .vendor(DeviceVendor.DRAYTEK)
                    .type(DeviceType.DRAYTEK_VIGORSWITCH)
                    .model(model)
                    .build();
        }

        // On no match the potential drops to 0 with no vendor or type, discarding
        // previousPotential instead of carrying it forward.
        return DriverAnalysisResult.builder()
                .potential(0)
                .build();
    }


    @Override
    protected ResultBuilder resultBuilder() {
        // This driver supplies no ResultBuilder, because discoveryHook returns a fully built
        // DriverAnalysisResult itself.
        return null;
    }
}
