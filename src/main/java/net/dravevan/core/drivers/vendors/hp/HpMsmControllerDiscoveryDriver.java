package net.dravevan.core.drivers.vendors.hp;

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
 * @see HpMsmControllerSpecification
 */
public final class HpMsmControllerDiscoveryDriver extends AbstractConfigurableCliP1DiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(HpMsmControllerDiscoveryDriver.class);

    /**
     * "\R" matches any line break, so the MSM text must be on one line and the vendor name on the
     * next. The lazy group stops at the first space, so "MSM760 Access Controller" captures
     * "MSM760". The vendor part also accepts "Hewlett-Packard" and "HewlettPackard".
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(MSM.+?) .+\\R.+(?:HPE?|Hewlett ?-? ?Packard)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return HpMsmControllerSpecification.getInstance();
    }

    /**
     * The regex is required rather than optional because this driver runs no phase 2 command, so
     * this phase 1 check together with the prompt check decides discovery.
     */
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
        return new SimpleResultBuilder(DeviceVendor.HP, DeviceType.HP_MSM_CONTROLLER);
    }
}
