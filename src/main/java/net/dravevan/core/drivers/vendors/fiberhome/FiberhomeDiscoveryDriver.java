/*
 * Identifies Fiberhome devices. Phase 1 scores the prompt and any "Fiberhome" text in the session
 * output. Phase 2 enters enable and configure mode and runs two commands whose output must show an
 * access node identifier starting with "AN". A match always yields vendor FIBERHOME with type
 * FIBERHOME.
 */
package net.dravevan.core.drivers.vendors.fiberhome;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class FiberhomeDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(FiberhomeDiscoveryDriver.class);

    /**
     * Accepts an upper- or lower-case first letter. Phase 1 uses it, and the first phase-2 check
     * uses it as an extra search.
     */
    private static final Pattern FIBERHOME_PATTERN = Pattern.compile("[Ff]iberhome");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return FiberhomeSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(FIBERHOME_PATTERN, 10))
                .build();
    }

    @Override
    public int maxInteractivePotential() {
        // 20 is the sum of the two phase-1 potentials, 10 for the prompt and 10 for the regex.
        return 20;
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .requiresConfigure(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind(
                        "show interface vlanif all",
                        Matchers.regexp("Description:\\h*[Ff]iberhome[,\\h_]{1,2}(AN.+?)[,\\h_]{1,2}"),
                        40,
                        FIBERHOME_PATTERN
                ))
                .p2check(Phase2Configuration.P2Check.match(
                        "show circuit-id value",
                        Matchers.regexp("[Aa]ccess\\h?[Nn]ode\\h?[Ii]dentifier\\h*:\\h*(AN.+)"),
                        20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // A fixed type is passed, so no model-to-type mapping takes place.
        return new SimpleResultBuilder(DeviceVendor.FIBERHOME, DeviceType.FIBERHOME);
    }
}
