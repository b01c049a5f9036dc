/*
 * Identifies ZTE ZXA devices in the second discovery phase, on top of the ZTE base's first phase.
 * In enable mode it lists two checks, a system-group description match paired with the OID find
 * pattern and a software-listing match, then reports vendor ZTE with type ZTE_ZXA.
 */
package net.dravevan.core.drivers.vendors.zte;

import static net.sf.expectit.matcher.Matchers.regexp;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration.P2Check;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

@Slf4j
public final class ZteZxaDiscoveryDriver extends AbstractZteDiscoveryDriver {

    /**
     * Pattern.quote makes every dot literal, so only that exact dotted string is found.
     */
    private static final Pattern OID_REGEX = Pattern.compile(Pattern.quote(".1.3.6.1.4.1.3902"));

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The description capture is lazy and ends at the first horizontal space or line end, so
        // "System Description: ZXA10 C300 ..." captures "ZXA10". The software check wants "ZXA",
        // optional digits, a space, "C" and digits at the start of a line, as in "ZXA10 C300".
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(P2Check.matchAndFind(
                        "show system-group",
                        regexp("System [Dd]escription: ?(.+?)(?m)(?:\\h|$)"),
                        40,
                        OID_REGEX))
                .p2check(P2Check.match(
                        "show software",
                        regexp("((?m)^(?-m)ZXA\\d* C\\d+)"),
                        20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ZTE, DeviceType.ZTE_ZXA);
    }
}
