/*
 * Identifies the first Zyxel IES chassis family. The first phase checks the prompt plus an
 * optional "zyxel" find carrying 20. The second enters enable mode and lists two checks, each
 * reading a model name that starts with "MSC", then reports vendor ZYXEL and type
 * ZYXEL_IES_CHASSIS_1.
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
public final class ZyxelIes1DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)ZYXEL");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ZyxelIes1Specification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(P1RegexCheck.find(PHASE1_REGEX, 20))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
         // The first match is case-sensitive on "Model" and takes everything from "MSC" to the
         // line end, so "Model: MSC1000G rev A" gives "MSC1000G rev A". The second needs a digit,
         // a space, some text, another space, and then an MSC name followed by a horizontal space,
         // so "1 active MSC1000G up" gives "MSC1000G".
         return Phase2Configuration.builder()
                 .requiresEnable(true)
                 .p2check(P2Check.match(
                         "show system-information",
                         regexp("Model\\h*: ?(MSC.+)"),
                         20))
                 .p2check(P2Check.match(
                         "show lcman status",
                         regexp("\\d .+? (MSC.+?)\\h"),
                         30))
                 .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ZYXEL, DeviceType.ZYXEL_IES_CHASSIS_1);
    }
}
