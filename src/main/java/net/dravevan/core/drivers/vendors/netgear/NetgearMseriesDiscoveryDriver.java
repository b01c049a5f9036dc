/*
 * Tells the shared two-phase CLI discovery how to recognise a Netgear M-series switch and what to
 * report for it. Phase one checks the prompt. Phase two enters enable mode, runs "show sysinfo"
 * and takes the model from the System Description line, with the OID pattern as the find half of
 * the check. A match is reported with the fixed Netgear vendor and M-series type.
 */
package net.dravevan.core.drivers.vendors.netgear;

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

public final class NetgearMseriesDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(NetgearMseriesDiscoveryDriver.class);

    /**
     * Pattern.quote makes each dot literal, so only this exact dotted sequence matches and a
     * string such as "1x3" does not.
     */
    private static final Pattern OID_PATTERN = Pattern.compile(Pattern.quote("1.3.6.1.4.1.4526"));

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NetgearMseriesSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind(
                        "show sysinfo",
                        Matchers.regexp("[Ss]ystem [Dd]escription[\\.\\h]+(?i)(?:netgear )?(?-i)(G?S?M\\d+.+?)(?m)(?:,?\\h|$)"),
                        30,
                        OID_PATTERN))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(
                DeviceVendor.NETGEAR,
                DeviceType.NETGEAR_M_SERIES
        );
    }
}
