/*
 * Identifies Aruba security gateways in two phases. Phase 1 checks only the prompt, with a
 * potential of 20. Phase 2 runs 'show version' without enable mode, captures the model with
 * MATCH_REGEX and pairs it with FIND_REGEX. Results are reported as Aruba vendor and the security
 * gateway device type, and the shared gateway specification is returned for the session.
 */
package net.dravevan.core.drivers.vendors.aruba;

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

public final class ArubaGatewayDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(ArubaGatewayDiscoveryDriver.class);

    /**
     * Captures a model that begins with 'Aruba', an optional '-', '_' or space, and then a '9'.
     * The capture is lazy and stops at the line end, a comma or ')'. For example, 'Model :
     * Aruba9004-US)' captures 'Aruba9004-US'.
     */
    private static final Pattern MATCH_REGEX = Pattern.compile(
            "(?im)Model ?: ?(Aruba[-_ ]?9.+?)(?:$|,|\\))"
    );

    /**
     * Confirmation text for phase 2: a line that starts with 'ArubaOS' or with 'Aruba Operating
     * System'.
     */
    private static final Pattern FIND_REGEX = Pattern.compile(
            "(?im)^(?:ArubaOS|Aruba Operating System)"
    );

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ArubaGatewaySpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind(
                        "show version",
                        Matchers.regexp(MATCH_REGEX),
                        30,
                        FIND_REGEX)
                ).build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ARUBA, DeviceType.ARUBA_SECURITY_GATEWAY);
    }
}
