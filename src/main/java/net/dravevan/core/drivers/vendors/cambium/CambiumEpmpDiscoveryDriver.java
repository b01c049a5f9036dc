/*
 * Identifies Cambium ePMP devices in phase one only, since it extends the phase-one driver and
 * sets no phase-two checks. It checks the prompt and requires a banner line starting with
 * asterisks that contains "ePMP". A match is reported as the Cambium vendor and the ePMP device
 * type.
 */
package net.dravevan.core.drivers.vendors.cambium;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliP1DiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

@Slf4j
public final class CambiumEpmpDiscoveryDriver extends AbstractConfigurableCliP1DiscoveryDriver {

    /**
     * "**** Welcome to ePMP 1000 ****" captures "ePMP 1000". The lazy group must take at least one
     * character after "ePMP", so it passes the first space and stops before the next one.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("\\*+.+(ePMP.+?) .+");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CambiumEpmpSpecification.getInstance();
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
        return new SimpleResultBuilder(DeviceVendor.CAMBIUM, DeviceType.CAMBIUM_EPMP);
    }
}
