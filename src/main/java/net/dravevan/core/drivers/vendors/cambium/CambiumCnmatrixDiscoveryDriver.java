/*
 * Sets up two-phase CLI discovery for Cambium cnMatrix switches. Phase one checks the prompt and
 * runs an optional search for the cnMatrix product string. Phase two enters enable mode and runs
 * "show system information". It then matches a model-name line and also searches for the same
 * product string. Results are tagged with the Cambium vendor and the cnMatrix device type.
 */
package net.dravevan.core.drivers.vendors.cambium;

import static net.sf.expectit.matcher.Matchers.regexp;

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

@Slf4j
public final class CambiumCnmatrixDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Matches "Cambium cnMatrix", "Cambium Network cnMatrix" or "Cambium Networks cnMatrix" in any
     * letter case. The same pattern serves both phases.
     */
    private static final Pattern CAMBIUM_CNMATRIX_PATTERN = Pattern.compile("(?i)Cambium(?: Networks?)? cnMatrix");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CambiumCnmatrixSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(CAMBIUM_CNMATRIX_PATTERN, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check
                        .matchAndFind("show system information",
                                regexp("(?im)^Model[\\h\\-_]?Name\\h*:\\h*(.+?)$"),
                                30,
                                CAMBIUM_CNMATRIX_PATTERN)
                )
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CAMBIUM, DeviceType.CAMBIUM_CNMATRIX);
    }
}
