/*
 * Discovery driver for Raisecom REAP devices. After the shared Raisecom phase 1, it runs "show
 * version", captures a product name that does not begin with RAX, and passes REAP_REGEX along as a
 * find check. It then reports RAISECOM with RAISECOM_REAP.
 */
package net.dravevan.core.drivers.vendors.raisecom;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * Devices on the REAP software platform: the version output names REAP, and the product is not a
 * RAX.
 */
@Slf4j
public final class RaisecomReapDiscoveryDriver extends AbstractRaisecomDiscoveryDriver {

    /**
     * Word boundaries keep "REAPER" from matching; case is ignored.
     */
    private static final Pattern REAP_REGEX = Pattern.compile("(?i)\\bREAP\\b");

    @Override
    protected Logger logger() {
        return log;
    }

    /**
     * The lookahead is case-insensitive too, so "Product name: rax701" gives no match. \h* can
     * give back its space, but the group would then start at a space, which [\w\-]+ cannot take.
     */
    @Override
    protected Phase2Configuration phase2Configuration() {
        // "Product name: ISCOM2924GF-4GE" gives "ISCOM2924GF-4GE".
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version",
                        Matchers.regexp("(?i)Product\\h*name\\h*:\\h*((?!RAX)[\\w\\-]+)"), 30, REAP_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.RAISECOM, DeviceType.RAISECOM_REAP);
    }
}
