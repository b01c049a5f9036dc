package net.dravevan.core.drivers.vendors.fiberstore;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;

/**
 * Abstract base class containing common logic and properties for Fiberstore Enterprise Switch and Fiberstore Campus/DC Switch - discovery driver.
 *
 */
@Slf4j
abstract class AbstractFiberstoreSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Final check regex that matches any Fiberstore Switch device.
     */
    static final Pattern PHASE2_REGEX = Pattern.compile("(?i)Fiberstore|FS\\.COM|FSOS");

    /**
     * Pattern used to find an "FS ... Switch" text during Phase1.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("FS .+? [Ss]witch");

    /**
     * Phase1 weighs the prompt check at 10 and an "FS ... Switch" find at 20, for example "FS
     * S3900 Switch". That find is case sensitive except for the first letter of "switch".
     * PHASE2_REGEX is package-visible so that subclasses can require it in their Phase2 checks.
     */
    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 20))
                .build();
    }
}
