/*
 * Detects Huawei SmartAX devices and reports a match as vendor HUAWEI with type HUAWEI_SMARTAX.
 * Phase one checks the prompt and looks for two optional patterns, each paired with 10. Phase two
 * runs 'display version' and captures the product name.
 */
package net.dravevan.core.drivers.vendors.huawei;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * Huawei SmartAX discovery driver
 *
 */
@Slf4j
public final class HuaweiSmartaxDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Case-sensitive, so 'HUAWEI' in capitals does not match, unlike the case-insensitive
     * PHASE1_PATTERN_2.
     */
    private static final Pattern PHASE1_PATTERN_1 = Pattern.compile("Huawei");

    private static final Pattern PHASE1_PATTERN_2 = Pattern.compile("(?i)Integrated Access Software");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return HuaweiSmartaxSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_1, 10))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_2, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The (?m) flag is on only for '$', so the lazy group stops at the first line end; the
        // flag is then turned off. Because of (?i), the first captured character may also be 'e'
        // or 'm'. 'Product : MA5608T' yields 'MA5608T', while a product that starts with another
        // letter gives no match.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("display version",
                        Matchers.regexp("(?i)Product\\h+:\\h+?([EM].+?)(?m)$(?-m)"),
                        30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.HUAWEI, DeviceType.HUAWEI_SMARTAX);
    }
}
