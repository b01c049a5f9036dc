package net.dravevan.core.drivers.vendors.nokia;

import java.util.regex.Pattern;

import net.dravevan.core.drivers.cli.AbstractConfigurableCliP1DiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * Driver for discovering devices which run Nokia WaveLite software.
 */
public final class NokiaWaveliteDiscoveryDriver extends AbstractConfigurableCliP1DiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(NokiaWaveliteDiscoveryDriver.class);

    // User Access Verification
    //Password:
    //Welcome to the Nokia WaveLite Management Shell!
    //WaveLite NPO CLI. Copyright (C) Nokia, 2012-2017. All rights reserved.
    //Exiting CLI with EXIT command will take you to WaveLite NPO shell; CTRL-D will disconnect the session
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)Nokia");

    /**
     * Case-insensitive and multiline, this needs at least one character after the family word. The
     * lazy match stops at the first colon on the same line, and the colon is excluded from group
     * 1.
     */
    private static final Pattern MODEL_REGEX = Pattern.compile("(?im)^\\h*(WaveLite (?:Metro|MUX|Access|Amplifier).+?):");


    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NokiaWaveliteSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // The Nokia check is optional and adds 20. The model line is required, so output without
        // it fails phase 1 regardless of prompt or vendor name.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 20))
                .requiredRegex(Phase1Configuration.P1RegexCheck.find(MODEL_REGEX, 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // Vendor and type are fixed; the captured model text is not used here.
        return new SimpleResultBuilder(DeviceVendor.NOKIA, DeviceType.NOKIA_WAVELITE);
    }

}
