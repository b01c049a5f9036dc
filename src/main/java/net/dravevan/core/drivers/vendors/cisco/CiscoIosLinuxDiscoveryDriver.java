/*
 * Adapts the IOS discovery driver for Linux-hosted IOS images. It turns on enable mode, reads the
 * image name from the parentheses in the IOS banner line, uses a "Linux" find pattern, and applies
 * its own switch/router split. Phase 1, the identity check and the family specification are
 * inherited.
 */
package net.dravevan.core.drivers.vendors.cisco;

import java.util.regex.Pattern;

import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class CiscoIosLinuxDiscoveryDriver extends CiscoIosDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CiscoIosLinuxDiscoveryDriver.class);

    /**
     * Multiline mode lets ^ match at each line start. The greedy group runs to the last ")," on
     * the line. "Cisco IOS Software, Linux Software (IMG_LINUXL2-M), Version X" captures
     * "IMG_LINUXL2-M".
     */
    private static final String MODEL_MATCHER_REGEX = "(?im)^cisco ?ios ?.+?,.+?\\((.+)\\),";
    private static final Pattern FIND_MATCHER_REGEX = Pattern.compile("(?i)Linux");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected boolean requiresEnable() {
        return true;
    }

    @Override
    protected String getModelMatcherRegex() {
        return MODEL_MATCHER_REGEX;
    }

    @Override
    protected Pattern getFindMatcherRegex() {
        return FIND_MATCHER_REGEX;
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CISCO, null) {

            @Override
            public DeviceType discoveredType(String model) {

                // Case-insensitive and bounded: LINUXL2 with at most 50 characters on each side
                // means a switch. "img_linuxl2-m" is a switch. A name without LINUXL2, or with
                // more than 50 characters on either side of it, is a router.
                if (model.matches("(?i)^.{0,50}LINUXL2.{0,50}")) {
                    return DeviceType.CISCO_IOS_SWITCH;
                } else {
                    return DeviceType.CISCO_IOS_ROUTER;
                }
            }
        };
    }
}
