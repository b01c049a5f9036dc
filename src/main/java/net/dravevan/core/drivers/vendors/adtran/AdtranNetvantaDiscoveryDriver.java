/*
 * Identifies Adtran NetVanta devices: a prompt check weighted 10, then phase 2 checks on "show
 * version" and "show system" that look for the model. It reuses the AOS specification and reports
 * vendor ADTRAN with type ADTRAN_NETVANTA.
 */
package net.dravevan.core.drivers.vendors.adtran;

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

public final class AdtranNetvantaDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AdtranNetvantaDiscoveryDriver.class);

    /**
     * From the line start, at least one character and then "ADTRAN Netvanta " in any case. The
     * shortest model is captured up to a space or comma, or to the end of the line. For example,
     * "System: ADTRAN NetVanta 3448, Version" captures "3448".
     */
    private static final String MODEL_REGEX_1 = "(?im)^.+?ADTRAN Netvanta (.+?)(?:[ ,].+|$)";
    /**
     * Case-insensitive label "Platform", "Product" or "Model name", a colon, "NetVanta" and
     * whitespace. The model is captured up to a space or comma, or to the line end. For example,
     * "Platform : NetVanta 1544" captures "1544".
     */
    private static final String MODEL_REGEX_2 = "(?im)(?:Platform|Product|Model name)\\h*:\\h*NetVanta\\h+(.+?)(?:[ ," +
            "].|$)";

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
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show version", Matchers.regexp(MODEL_REGEX_1), 40))
                .p2check(Phase2Configuration.P2Check.match("show version", Matchers.regexp(MODEL_REGEX_2), 40))
                .p2check(Phase2Configuration.P2Check.match("show system", Matchers.regexp(MODEL_REGEX_2), 40))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ADTRAN, DeviceType.ADTRAN_NETVANTA);
    }
}
