/*
 * Identifies ZyWALL-family firewalls. The first phase checks only the prompt, with no vendor
 * regex. The second runs "show version" without enable mode and accepts either of two output
 * layouts, then reports vendor ZYXEL and type ZYXEL_ZYWALL.
 */
package net.dravevan.core.drivers.vendors.zyxel;

import static net.sf.expectit.matcher.Matchers.regexp;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration.P2Check;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

@Slf4j
public final class ZywallDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ZywallSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
         // The whole pattern is case-insensitive. One branch takes "model : " and the rest of the
         // line, so "Model : USG FLEX 100" puts "USG FLEX 100" in group 1. The other branch needs
         // a line with "Zyxel", then a line with "model", one more line, and then a name bounded
         // by whitespace, which goes in group 2; lines may be separated by \r\n, \n or \r.
         return Phase2Configuration.builder()
                 .p2check(P2Check.match(
                         "show version",
                         regexp("(?i)model\\h+:\\h+(ZyWALL .++|USG.++|VPN.++|ATP.++)|Zyxel.+(?:\\r\\n|\\n|\\r).+model.+(?:\\r\\n|\\n|\\r).+(?:\\r\\n|\\n|\\r).+\\h(ZyWALL .+?|USG.+?|VPN.+?|ATP.+?)\\h"),
                         30))
                 .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ZYXEL, DeviceType.ZYXEL_ZYWALL);
    }
}
