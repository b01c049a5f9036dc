/*
 * Builds the one shared NetApp switch CLI specification with NetApp-specific prompts and generic
 * enable and configure commands. It sets the "more or quit" paging style and a regex that erases
 * those paging markers from captured output.
 */
package net.dravevan.core.drivers.vendors.netapp;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.NetappBasePrompt;
import net.dravevan.core.cli.prompts.configure.NetappConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.NetappEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public class NetappSwitchSpecification implements DeviceFamilySpecBuilder {

    /**
     * Created eagerly at class load from the private build(), so every getInstance call returns
     * this same object.
     */
    private final static DeviceFamilySpecification instance = new NetappSwitchSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
            .compatibleDevice(DeviceType.NETAPP_SWITCH)
            .basePrompt(new NetappBasePrompt())
            .enablePrompt(new NetappEnablePrompt())
            .configurePrompt(new NetappConfigurePrompt())
            .supportsEnableMode(true)
            .enableCommand(DeviceEnableCommand.GENERIC)
            .supportsConfigureMode(true)
            .configureCommand(DeviceConfigureCommand.GENERIC)
            .usesPagination(CliPagingUsed.YES)
            .pagination(CommonPagination.MORE_QUIT)
            .paginationRemover(PaginationRemoverImpl.builder()
                .paginationRegex("(?im)^(?-m)--More-- or \\(q\\)uit\\n\\h{18}\\n")
                .replaceWith("")
                .build()
            )
            .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
