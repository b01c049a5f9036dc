/*
 * Recognises OpenWrt-family devices in two phases and reports the release description as the
 * model. Phase 1 pairs a prompt check with a search for the word OpenWrt. Phase 2 runs cat
 * /etc/openwrt_release, matches the DISTRIB description line and also searches it for OpenWrt. The
 * result builder then removes the first OpenWrt marker from the captured description.
 */
package net.dravevan.core.drivers.vendors.openwrt;

import static net.sf.expectit.matcher.Matchers.regexp;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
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
public final class OpenwrtDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Case-insensitive, with an optional trailing space, so removing a match from 'OpenWrt
     * 18.06.2' leaves no leading blank.
     */
    private static final Pattern OPENWRT_PATTERN = Pattern.compile("(?i)OpenWrt ?");

    //DISTRIB_DESCRIPTION='LEDE 17.01.2 r3560-79f57e422d'
    private static final Pattern PHASE2_PATTERN_1 = Pattern.compile("(?im)^(?-m)DISTRIB.+?DESC.+?='?(.+?)(?m)(?:'|$)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return OpenwrtSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder().checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(OPENWRT_PATTERN, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // PHASE2_PATTERN_1 captures lazily from after '=' and an optional quote up to the next
        // quote or line end, so DISTRIB_DESCRIPTION='LEDE 17.01.2 r3560-79f57e422d' gives group 1
        // 'LEDE 17.01.2 r3560-79f57e422d'.
        return Phase2Configuration.builder().p2check(Phase2Configuration.P2Check.matchAndFind("cat /etc/openwrt_release",
                        regexp(PHASE2_PATTERN_1), 30, OPENWRT_PATTERN))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.OPENWRT, DeviceType.OPENWRT) {
            @Override
            public String discoveredModel(MatchResult result) {
                //result here is the second command's match result

                Matcher m = OPENWRT_PATTERN.matcher(result.group(1));
                //cut out the openwrt string, so the model looks like "18.06.2 r7676-cddd7b4c77"
                if (m.find()) {
                    // For 'OpenWrt 18.06.2 r7676' the match spans 0 to 8, leaving '18.06.2 r7676';
                    // only the first occurrence is cut.
                    return result.group(1).substring(0, m.start()) + result.group(1).substring(m.end());
                }

                // Reached when the description has no OpenWrt, as in the LEDE example, which then
                // takes the default handling.
                return super.discoveredModel(result);
            }
        };
    }
}
