/*
 * Identifies ZTE ZXR10 devices in the second phase. In enable mode it runs "show system-info",
 * matches the version text and pairs that match with the find pattern below, then reports vendor
 * ZTE and type ZTE_ZXR10.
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
public final class ZteZxr10DiscoveryDriver extends AbstractZteDiscoveryDriver {

    /**
     * The escaped dots keep the match literal, so only "enterprises.zte.zxr10" is found.
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("enterprises\\.zte\\.zxr10");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The greedy capture takes everything after "ZXR10" plus one more character, up to the
        // last " Software" or " software" on that line, so "ZXR10 M6000 Software, Version" yields
        // "M6000".
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(P2Check.matchAndFind(
                        "show system-info",
                        regexp("ZXR10.(.+) [Ss]oftware"),
                        30,
                        PHASE2_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ZTE, DeviceType.ZTE_ZXR10);
    }
}
