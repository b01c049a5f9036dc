package net.dravevan.core.drivers.vendors.hp;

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

/**
 * @see HpMsaStorageSpecification
 */
public final class HpMsaStorageDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(HpMsaStorageDiscoveryDriver.class);
    /**
     * Case-sensitive. This exact phrase must appear somewhere in the output.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("HP MSA Storage");
    /**
     * Accepts "Storage" or "storage". It is passed to the phase 2 check together with the Product
     * ID matcher.
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("[Ss]torage");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return HpMsaStorageSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    /**
     * "\h" matches only spaces and tabs, so the capture stays on the "Product ID:" line. For
     * example, "Product ID: MSA 2040 Storage" captures "MSA 2040 Storage", which contains
     * "Storage".
     */
    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind("show system detail",
                        Matchers.regexp("Product ID:\\h+(.+)"),
                        20,
                        PHASE2_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.HP, DeviceType.HP_MSA_STORAGE);
    }
}
