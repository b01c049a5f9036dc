/*
 * Supplies the shared HP ProCurve parts for discovery drivers: the device family specification and
 * the first-phase check. Subclasses such as the stack driver add the second-phase command, the
 * logger and the result.
 */
package net.dravevan.core.drivers.vendors.procurve;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract class that contains the common attributes of the HP ProCurve discovery drivers.
 */
public abstract class AbstractProcurveDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AbstractProcurveDiscoveryDriver.class);

    /**
     * The "(?m)" flag makes any ^ or $ anchors inside the shared any-key-continue regex match at
     * each line break of the session output, not only at the two ends of the whole text.
     */
    private static final Pattern ANY_KEY_CONTINUE_PATTERN = Pattern.compile(
            "(?m)" + CliConstants.ANY_KEY_CONTINUE_REGEX.pattern()); // multi-line enable

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ProcurveSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .menuPotential(20)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(
                        ANY_KEY_CONTINUE_PATTERN,
                        20
                ))
                .build();
    }
}
