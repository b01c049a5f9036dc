/*
 * Discovery driver that reports a Palo Alto Panorama device when the "show system info" output
 * shows a Panorama or M-series model line.
 */
package net.dravevan.core.drivers.vendors.paloalto;

import java.util.regex.Pattern;

import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class PaloaltoPanoramaDiscoveryDriver extends AbstractPaloaltoDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(PaloaltoPanoramaDiscoveryDriver.class);

    /* model:    Panorama-VM   OR    model:    M-200 */
    private static final Pattern PA_PANORAMA_REGEX = Pattern.compile("model:\\h+(Panorama|M-\\d+)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.PALOALTO, DeviceType.PALOALTO_PANORAMA);
    }

    @Override
    protected Pattern getChildMatcher() {
        // Requires "model:" and horizontal whitespace, then "Panorama" or "M-" with digits;
        // "model:    M-200" gives group 1 "M-200", and "Panorama-VM" gives only "Panorama".
        return PA_PANORAMA_REGEX;
    }
}
