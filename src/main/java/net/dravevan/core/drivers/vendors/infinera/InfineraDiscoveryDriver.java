package net.dravevan.core.drivers.vendors.infinera;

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

public final class InfineraDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(InfineraDiscoveryDriver.class);

    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)Infinera");
    /**
     * Package-visible so the phase-1-only driver can reuse it. Group 1 is the model after
     * "Infinera": an optional word with a '-' or ' ', then a word holding a digit, so "Infinera
     * XTM-100" gives "XTM-100" and "Infinera GX G30" gives "GX G30". "Infinera Corporation." does
     * not match.
     */
    static final Pattern MODEL_REGEX = Pattern.compile("(?i)Infinera\\h+((?:\\w+[\\- ])?\\w*\\d[\\w\\-]*)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return InfineraSpecification.getInstance();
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
                .p2check(Phase2Configuration.P2Check.match("show version", Matchers.regexp(MODEL_REGEX), 40))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.INFINERA, DeviceType.INFINERA);
    }
}
