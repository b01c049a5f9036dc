/*
 * Builds, once at class load, the shared DeviceFamilySpecification for PLANET_SWITCH3. It combines
 * generic base and enable prompts, family section and configure prompts, the generic enable
 * command and the family configure command, and pager handling. Both drivers of this family obtain
 * it through getInstance.
 */
package net.dravevan.core.drivers.vendors.planet;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.Planet3ConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.Planet3SectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class Planet3Specification implements DeviceFamilySpecBuilder {

    /**
     * The only instance getInstance hands out; the builder object is discarded once build returns.
     */
    private static final DeviceFamilySpecification instance = new Planet3Specification().build();

    private DeviceFamilySpecification build() {
        // The pager remover deletes one space or tab, then --More--, then exactly nine more spaces
        // or tabs. For example, a blank, --More-- and nine spaces vanish, while a tenth trailing
        // space stays in the text.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.PLANET_SWITCH3)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .sectionPrompt(new Planet3SectionPrompt())
                .configurePrompt(new Planet3ConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.PLANET)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl
                        .builder()
                        .paginationRegex("(?im)\\h--More--\\h{9}")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
