/*
 * Identifies the Linux-based Siklu EtherHaul. Phase 1 checks the prompt with a potential of 10.
 * Phase 2 reads a product file with "more" and pairs a DEVICE_TYPE match with a find of
 * SIKLU_VENDOR_PATTERN, passing 30 as the limit. A recognised device is reported with vendor SIKLU
 * and type SIKLU_ETHERHAUL_LINUX.
 */
package net.dravevan.core.drivers.vendors.siklu;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

@Slf4j
public final class SikluLinuxEtherhaulDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Case-insensitive and multiline, and the whole line must be the assignment. It allows
     * horizontal space around "=", optional quotes, and trailing horizontal space. Both
     * DEVICE_BRAND="Siklu" and device_brand = Siklu match; DEVICE_BRAND=SikluX does not.
     */
    private static final Pattern SIKLU_VENDOR_PATTERN = Pattern.compile("(?im)^DEVICE_BRAND\\h*=\\h*\"?Siklu\"?\\h*$");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return SikluLinuxEtherhaulSpecification.getInstance();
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
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind("more /mnt/product/sys_device.cnf",
                        Matchers.regexp("(?im)^DEVICE_TYPE\\h*=\\h*\"?(EH.+?)\"?\\h*$"),
                        30,
                        SIKLU_VENDOR_PATTERN))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.SIKLU, DeviceType.SIKLU_ETHERHAUL_LINUX);
    }
}
