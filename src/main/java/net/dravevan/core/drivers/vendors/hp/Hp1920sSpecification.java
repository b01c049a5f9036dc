package net.dravevan.core.drivers.vendors.hp;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.Hp1920sBasePrompt;
import net.dravevan.core.cli.prompts.configure.Hp1920sConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.Hp1920sEnablePrompt;
import net.dravevan.core.cli.prompts.section.Hp1920sSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Shared by the Hp1920s drivers; built once when the class loads.
 */
public final class Hp1920sSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new Hp1920sSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.HP_1920S)
                .basePrompt(new Hp1920sBasePrompt())
                .enablePrompt(new Hp1920sEnablePrompt())
                .configurePrompt(new Hp1920sConfigurePrompt())
                .sectionPrompt(new Hp1920sSectionPrompt())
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
