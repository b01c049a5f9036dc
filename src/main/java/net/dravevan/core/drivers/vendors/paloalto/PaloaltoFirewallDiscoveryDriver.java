/*
 * Discovery driver that reports a Palo Alto firewall when the "show system info" output contains a
 * model line whose value starts with "PA", such as "model:    PA-460".
 */
package net.dravevan.core.drivers.vendors.paloalto;

import java.util.regex.Pattern;

import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class PaloaltoFirewallDiscoveryDriver extends AbstractPaloaltoDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(PaloaltoFirewallDiscoveryDriver.class);

    /* model:    PA-460 */
    private static final Pattern PA_FIREWALL_REGEX = Pattern.compile("model:\\h+(PA.+)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.PALOALTO, DeviceType.PALOALTO_FIREWALL);
    }

    @Override
    protected Pattern getChildMatcher() {
        // The match is case-sensitive, so "model:    Panorama-VM" (which begins with "Pa") does
        // not match here, while "PA-460" is captured in group 1 up to the end of the line.
        return PA_FIREWALL_REGEX;
    }
}
