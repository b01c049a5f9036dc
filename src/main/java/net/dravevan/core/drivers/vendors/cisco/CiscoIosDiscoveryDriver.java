/*
 * Recognises Cisco IOS devices from "show version" output and sorts the extracted model into
 * switch or router. The phase 2 check is built from three protected hooks: requiresEnable,
 * getModelMatcherRegex and getFindMatcherRegex. A subclass can override these to change enable
 * mode and both regexes without rewriting phase2Configuration. Phase 1 adds a menu check beside
 * the prompt check, and serverIdentityCheck accepts identities that contain "Cisco".
 */
package net.dravevan.core.drivers.vendors.cisco;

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

public class CiscoIosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CiscoIosDiscoveryDriver.class);

    private static final Pattern PHASE2_REGEX = Pattern.compile("(?i)cisco");

    /**
     * Group 1 is lazy and normally stops at the first space. The line must also hold a
     * parenthesised part and, later, "memory". "Cisco WS-X (CPU) processor with 1024K bytes of
     * memory." captures "WS-X".
     */
    private static final String MODEL_MATCHER_REGEX = "[Cc]isco (.+?) .* ?\\(.+\\) ?.* ?(?:processor)?.+memory";

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoIosSpecification.getInstance();
    }

    @Override
    public boolean serverIdentityCheck(String identity) {
        // Case-sensitive, so an identity with only lowercase "cisco" is rejected.
        return identity.contains("Cisco");
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .menuPotential(20)
                .build();
    }

    /**
     * Value used by phase2Configuration() to determine if enable mode should be used
     *
     * @return true if enable mode should be used
     */
    protected boolean requiresEnable() {
        // Defaults to false. The Linux subclass overrides it to true.
        return false;
    }

    protected String getModelMatcherRegex() {
        return MODEL_MATCHER_REGEX;
    }

    protected Pattern getFindMatcherRegex() {
        return PHASE2_REGEX;
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(requiresEnable())
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version"
                        , Matchers.regexp(getModelMatcherRegex())
                        , 30
                        , getFindMatcherRegex()))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CISCO, null) {

            @Override
            public DeviceType discoveredType(String model) {

                // String.matches must cover the whole model, so each prefix needs at least one
                // character after it. "WS-X" and "C3750" are switches. "C8500" is a router because
                // 8 is outside the digit class, and so is any model that starts with another
                // letter.
                if (model.matches("^SM.+|^WS.+|^ME.+|^CDB.+|^C[0-7,9]\\d{3}.*")) {
                    return DeviceType.CISCO_IOS_SWITCH;
                } else {
                    return DeviceType.CISCO_IOS_ROUTER;
                }
            }
        };
    }
}
