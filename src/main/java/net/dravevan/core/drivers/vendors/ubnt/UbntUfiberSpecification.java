package net.dravevan.core.drivers.vendors.ubnt;

import com.google.common.collect.Sets;

import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.prompts.configure.UbntUfiberConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.UbntEdgeOsEnablePrompt;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * UFiber OLTs run EdgeOS, so the EdgeOS builder is reused with its configure branch: "sudo su"
 * gives the root shell the backup needs to read the ONU configuration file. The EdgeOS builder
 * also sets the " | more" paging suffix that UbntUfiberBackupDriver appends.
 */
public final class UbntUfiberSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new UbntEdgeOsSpecification().build(
            Sets.newHashSet(DeviceType.UBNT_UFIBER),
            DeviceEnableCommand.UBNT_EDGEOS,
            new UbntEdgeOsEnablePrompt(),
            DeviceConfigureCommand.UFIBER,
            new UbntUfiberConfigurePrompt()
    );

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
