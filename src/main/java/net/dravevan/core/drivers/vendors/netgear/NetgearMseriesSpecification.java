/*
 * Sets up the NETGEAR_M_SERIES family with four prompts (base, enable, configure and section).
 * Enable mode uses the GENERIC enable command and configure mode uses the GENERIC configure
 * command. Paging uses MORE_QUIT, and a remover strips the "--More-- or (q)uit" marker. The single
 * instance comes from the static initializer through getInstance.
 */
package net.dravevan.core.drivers.vendors.netgear;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.NetgearMseriesBasePrompt;
import net.dravevan.core.cli.prompts.configure.NetgearMseriesConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.NetgearMseriesEnablePrompt;
import net.dravevan.core.cli.prompts.section.NetgearMseriesSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Shared by the NetgearMseries drivers; built once when the class loads.
 */
public final class NetgearMseriesSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new NetgearMseriesSpecification().build();

    private DeviceFamilySpecification build() {
        // Unlike the plain "more" families, this remover matches the whole phrase literally apart
        // from letter case: "--More-- or (q)uit" followed by any spaces or tabs is deleted. A bare
        // "--More--" without the "or (q)uit" part is left in the text. The parentheses around "q"
        // are escaped, so they match literal brackets in the output.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.NETGEAR_M_SERIES)
                .basePrompt(new NetgearMseriesBasePrompt())
                .enablePrompt(new NetgearMseriesEnablePrompt())
                .configurePrompt(new NetgearMseriesConfigurePrompt())
                .sectionPrompt(new NetgearMseriesSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.MORE_QUIT)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)--more-- or \\(q\\)uit\\h*").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
