/*
 * Discovery driver for Raisecom RAX devices. On top of the shared Raisecom phase 1, it runs "show
 * version" and requires a product name starting with RAX, then reports vendor RAISECOM with type
 * RAISECOM_RAX.
 */
package net.dravevan.core.drivers.vendors.raisecom;

import lombok.extern.slf4j.Slf4j;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * RAX demarcation devices: the product name starts with "RAX".
 */
@Slf4j
public final class RaisecomRaxDiscoveryDriver extends AbstractRaisecomDiscoveryDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    /**
     * Because of (?i), a lowercase "rax701" also matches. [\w\-]* stops at the first character
     * that is not a letter, digit, underscore or hyphen, so "RAX711.B" captures "RAX711".
     */
    @Override
    protected Phase2Configuration phase2Configuration() {
        // "Product name: RAX711-L-4GE" gives "RAX711-L-4GE".
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show version",
                        Matchers.regexp("(?i)Product\\h*name\\h*:\\h*(RAX[\\w\\-]*)"), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.RAISECOM, DeviceType.RAISECOM_RAX);
    }
}
