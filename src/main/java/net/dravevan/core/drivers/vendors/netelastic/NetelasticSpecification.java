/*
 * Builds the single shared netElastic vBNG CLI specification. It uses netElastic prompts for all
 * four modes, netElastic enable and configure commands, and basic "--More--" paging. It also sets
 * a generic end-of-output terminator and two regexes that remove paging and "(END)" markers from
 * captured output.
 */
package net.dravevan.core.drivers.vendors.netelastic;

import net.dravevan.core.cli.constants.CommonOutputTermination;
import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.NetelasticBasePrompt;
import net.dravevan.core.cli.prompts.configure.NetelasticConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.NetelasticEnablePrompt;
import net.dravevan.core.cli.prompts.section.NetelasticSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class NetelasticSpecification implements DeviceFamilySpecBuilder {

    /**
     * Built once at class load through the private build(); getInstance always returns this
     * object.
     */
    private final static DeviceFamilySpecification instance = new NetelasticSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
            .compatibleDevice(DeviceType.NETELASTIC_VBNG)
            .basePrompt(new NetelasticBasePrompt())
            .enablePrompt(new NetelasticEnablePrompt())
            .configurePrompt(new NetelasticConfigurePrompt())
            .sectionPrompt(new NetelasticSectionPrompt())
            .supportsEnableMode(true)
            .enableCommand(DeviceEnableCommand.NETELASTIC)
            .supportsConfigureMode(true)
            .configureCommand(DeviceConfigureCommand.NETELASTIC)
            .usesPagination(CliPagingUsed.YES)
            .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
            .outputTermination(CommonOutputTermination.GENERIC_END)
            .paginationRemover(PaginationRemoverImpl.builder()
                .paginationRegex("(?im)^(?-m)--More--").replaceWith("")
                .paginationRegex("(?m)^(?-m)\\h*\\(\\h?END\\h?\\)\\h*(?m)$(?-m)").replaceWith("")
                .build()
            )
            .build();
    }

    /**
     * Returns the shared instance used by both netElastic drivers.
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
