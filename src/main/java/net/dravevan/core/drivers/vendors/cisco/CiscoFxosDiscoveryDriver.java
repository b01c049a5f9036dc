/*
 * Recognises Cisco Firepower chassis that run FXOS and reports them with the fixed type
 * CISCO_FIREPOWER_FXOS. Phase 1 adds a case-insensitive text check to the prompt check. Phase 2
 * runs "show chassis detail" and reads the model from a "Model:" line, or else from a "PID:" line,
 * which carries less weight. Each phase 2 check is paired with a case-insensitive "Cisco
 * FirePOWER" find. No type choice depends on the model text.
 */
package net.dravevan.core.drivers.vendors.cisco;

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

public final class CiscoFxosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CiscoFxosDiscoveryDriver.class);

    /**
     * Needs "Cisco", then "FirePOWER", then "FXOS" or "FX-OS", in that order, with at least one
     * character between each. "Cisco FirePOWER FX-OS" matches.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)Cisco.+FirePOWER.+FX-?OS");
    private static final Pattern PHASE2_REGEX = Pattern.compile("(?i)Cisco FirePOWER");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoFxosSpecification.getInstance();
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
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind("show chassis detail"
                        , Matchers.regexp("[Mm]odel:\\h+(.+)")
                        , 30
                        , PHASE2_REGEX))
                .p2check(Phase2Configuration.P2Check.matchAndFind("show chassis detail"
                        , Matchers.regexp("(?i)PID:\\h*(.+)")
                        , 20
                        , PHASE2_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CISCO, DeviceType.CISCO_FIREPOWER_FXOS);
    }
}
