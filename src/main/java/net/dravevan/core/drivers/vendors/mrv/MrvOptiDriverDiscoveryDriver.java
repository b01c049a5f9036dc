/*
 * Declares how discovery recognises an MRV OptiDriver network manager over the CLI. Phase 1 checks
 * the prompt. Phase 2 runs two commands and pulls a model from "show inventory" and a software
 * version from "show version"; the version check also needs the MRV_COPYRIGHT banner in that
 * output. Prompts and pagination come from the shared MrvOptiDriverSpecification singleton, and a
 * match is reported as the MRV vendor and device type.
 */
package net.dravevan.core.drivers.vendors.mrv;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

import static net.sf.expectit.matcher.Matchers.regexp;

@Slf4j
public final class MrvOptiDriverDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /*
     * The copyright notice shows either MRV or ADVA, so this matches both.
     */
    private static final Pattern MRV_COPYRIGHT = Pattern.compile("(?im)^\\h*Copyright.{1,20}(?:MRV|ADVA)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        // Returns the same singleton that MrvOpticDriverBackupDriver uses, so discovery and backup
        // read the same prompts and paging rules.
        return MrvOptiDriverSpecification.getInstance();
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
        // The inventory regex needs a Model header, a line of '=' and spaces, then a line starting
        // "Chas" with optional 's', 'i', 's'. For example, "  Chassis   OD-A1 " captures OD-A1,
        // and the trailing \h+ means the model must be followed by whitespace.
        return Phase2Configuration.builder()
            .p2check(Phase2Configuration.P2Check.match("show inventory",
                regexp("(?i).+?Model.+?\\n[= ]+\\n\\h*Chass?i?s?.+?(OD[a-z0-9-\\/_]+)\\h+"), 30))
            .p2check(Phase2Configuration.P2Check.matchAndFind("show version",
                regexp("(?im)^\\h*OD-NM (OD-(?:\\d+\\.?){2,5})"), 20, MRV_COPYRIGHT))
            .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // The device type here is the same one the specification lists as its compatible device.
        return new SimpleResultBuilder(DeviceVendor.MRV, DeviceType.MRV_OPTI_DRIVER_NETWORK_MANAGER);
    }
}
