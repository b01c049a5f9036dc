package net.dravevan.core.drivers.vendors.hp;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.vendors.comware.AbstractComwareDiscoveryDriver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * @see HpLockedComwareSpecification
 */
public final class HpLockedComwareDiscoveryDriver extends AbstractComwareDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(HpLockedComwareDiscoveryDriver.class);
    /**
     * Case-sensitive. Accepts the name written with either a space or a hyphen.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("Hewlett Packard|Hewlett-Packard");
    /**
     * The inline "(?i)" sits in the second alternative, so only that alternative ignores case. For
     * the first, "HP V1910-24G Switch uptime" captures "V1910-24G".
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("HPE? (.+?) [Ss]witch (?:.+ )?uptime|" +
            "(?i)HPE? (?:.+connect )?(.+?) .+ \\d processor");

    @Override
    protected Pattern phase1Regex() {
        return PHASE1_REGEX;
    }

    @Override
    protected String phase2Command() {
        return "summary";
    }

    @Override
    protected Matcher phase2Matcher() {
        return Matchers.regexp(PHASE2_REGEX);
    }

    @Override
    protected boolean requiresEnable() {
        return false;
    }

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return HpLockedComwareSpecification.getInstance();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // The type is left null here because it is decided per model in discoveredType.
        return new SimpleResultBuilder(DeviceVendor.HP, null) {
            @Override
            public DeviceType discoveredType(String model) {
                if (model.contains("1910")) return DeviceType.HP_V1910;
                if (model.contains("1920")) return DeviceType.HP_1920;
                if (model.contains("1950")) return DeviceType.HP_1950;

                throw new IllegalStateException("Unsupported HP device");
            }
        };
    }
}
