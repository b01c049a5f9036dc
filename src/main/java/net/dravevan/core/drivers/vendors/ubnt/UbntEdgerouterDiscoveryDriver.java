package net.dravevan.core.drivers.vendors.ubnt;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * EdgeRouters run EdgeOS; a hardware model naming an EdgeRouter scores above the plain EdgeOS
 * driver.
 */
public final class UbntEdgerouterDiscoveryDriver extends UbntEdgeOsDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(UbntEdgerouterDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // "HW model:    EdgeRouter X 5-Port" gives "EdgeRouter X 5-Port".
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show version", Matchers.regexp("HW model:\\h+(EdgeRouter.*)"), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.UBIQUITI, DeviceType.UBNT_ER);
    }
}
