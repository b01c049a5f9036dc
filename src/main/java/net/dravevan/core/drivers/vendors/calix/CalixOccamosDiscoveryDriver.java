/*
 * Sets up CLI discovery for Calix OccamOS devices by handing settings to a configurable base
 * discovery driver. Phase one checks the prompt. Phase two runs two show commands and matches one
 * identification pattern against their output. A match is reported as the Calix vendor and the
 * OccamOS device type. The methods only build configuration objects, and the inherited code runs
 * the discovery.
 */
package net.dravevan.core.drivers.vendors.calix;

import static net.sf.expectit.matcher.Matchers.regexp;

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

@Slf4j
public final class CalixOccamosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Case-insensitive. For example, "OccamOS system build for BLC 6012 shelf" captures "BLC
     * 6012": the lazy group stops at the first space or hyphen followed by digits that is itself
     * followed by a space and more text.
     */
    private static final String IDENTIFY_REGEX = "(?i)(?:B6|BLC|OccamOS) system .+ for (.+?[ -]\\d+) .+";

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CalixOccamosSpecification.getInstance();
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
                .p2check(Phase2Configuration.P2Check.match("show version", regexp(IDENTIFY_REGEX), 30))
                .p2check(Phase2Configuration.P2Check.match("show hardware", regexp(IDENTIFY_REGEX), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CALIX, DeviceType.CALIX_OCCAMOS);
    }
}
