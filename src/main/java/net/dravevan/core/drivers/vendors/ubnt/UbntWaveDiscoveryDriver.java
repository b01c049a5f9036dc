/*
 * Detects Ubiquiti Wave access points in two scored phases that the inherited configurable
 * discovery driver runs. Phase one checks the prompt and the airOS welcome banner. Phase two reads
 * the board JSON and takes the model from it. A device that passes is reported as a Ubiquiti Wave
 * AP.
 */
package net.dravevan.core.drivers.vendors.ubnt;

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

public class UbntWaveDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(UbntWaveDiscoveryDriver.class);

    /**
     * Case-insensitive, so any letter case of the banner scores.
     */
    private static final Pattern WELCOME_BANNER = Pattern.compile("(?i)Welcome to airOS");
    /**
     * Group 1 captures the model. For example, "model": "Wave-AP" yields "Wave-AP". The space on
     * either side of the colon is optional.
     */
    private static final Pattern MODEL_REGEX = Pattern.compile("(?i)\"model\" ?: ?\"(Wave[-_ ].+?)\"");
    /**
     * Has no capture group; it is handed to the phase-two check as the pattern to find.
     */
    private static final Pattern PRODUCT_REGEX = Pattern.compile("(?i)\"product\" ?: ?\"Wave[-_ ].+?\"");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return UbntWaveSpecification.getInstance();
    }

    @Override
    protected final Phase1Configuration phase1Configuration() {
        // Best phase-one score is 10 for the prompt plus 20 for the banner, that is 30.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(WELCOME_BANNER, 20))
                .build();
    }

    @Override
    protected final Phase2Configuration phase2Configuration() {
        // jq reformats board.json into "key": "value" lines that MODEL_REGEX and PRODUCT_REGEX can
        // match.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind("cat /etc/board.json | jq",
                        Matchers.regexp(MODEL_REGEX),
                        30,
                        PRODUCT_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // Vendor and type are fixed; only the model comes from the device output.
        return new SimpleResultBuilder(DeviceVendor.UBIQUITI, DeviceType.UBNT_WAVE_AP);
    }

}
