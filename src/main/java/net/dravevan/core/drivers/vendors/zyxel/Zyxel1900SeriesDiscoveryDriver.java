/*
 * Identifies Zyxel 1900-series switches. The first phase checks the prompt and adds an optional
 * "zyxel" find carrying 10. The second enters enable mode, runs "show running-config" and reads
 * the model from its "System Description" comment line, reporting vendor ZYXEL and type
 * ZYXEL_1900_SERIES_SWITCH.
 */
package net.dravevan.core.drivers.vendors.zyxel;

import static net.sf.expectit.matcher.Matchers.regexp;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration.P1RegexCheck;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration.P2Check;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

@Slf4j
public final class Zyxel1900SeriesDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * With (?i), "ZyXEL", "Zyxel" and "ZYXEL" all match anywhere in the text.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)ZYXEL");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return Zyxel1900SeriesSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(P1RegexCheck.find(PHASE1_REGEX, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
         // After optional spaces the line must start with "!" and then "System Description",
         // "System-Description" or "System_Description", a colon and an optional "Zyxel " prefix.
         // The lazy capture after "GS19" stops at an optional comma plus a space, or at line end,
         // so "! System Description: Zyxel GS1900-24, ..." gives "GS1900-24".
         return Phase2Configuration.builder()
                 .requiresEnable(true)
                 .p2check(P2Check.match(
                         "show running-config",
                         regexp("(?im)^\\h*!\\h*System[\\-_\\h]Description\\h*:\\h*(?:Zyxel )?(GS19.+?)(?:,?\\h|$)"),
                         20))
                 .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ZYXEL, DeviceType.ZYXEL_1900_SERIES_SWITCH);
    }
}
