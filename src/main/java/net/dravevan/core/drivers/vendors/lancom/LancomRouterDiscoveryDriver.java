/*
 * Identifies LANCOM routers for the shared two-phase discovery driver. Phase one scores the prompt
 * and searches for the brand name, phase two runs "sysinfo" and reads the model from its DEVICE
 * line, and a match is reported as a LANCOM router.
 */
package net.dravevan.core.drivers.vendors.lancom;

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

public final class LancomRouterDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(LancomRouterDiscoveryDriver.class);
    /**
     * Case-sensitive literal, so "Lancom" in mixed case is not found.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("LANCOM");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return LancomRouterSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("sysinfo", Matchers.regexp("DEVICE:\\h+(?:LANCOM[ -])?(.+)"), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.LANCOM, DeviceType.LANCOM_ROUTER);
    }
}
