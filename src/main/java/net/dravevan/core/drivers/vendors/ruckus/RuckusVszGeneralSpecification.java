/*
 * Builds the single CLI specification shared by RUCKUS_VSZ_E and RUCKUS_VSZ_H devices. It matches
 * the vSZ-D specification in prompts, enable command and SmartOS configure command. It differs in
 * declaring pagination: it sets the MORE_ESCAPE pagination handling and a remover that erases the
 * "--More--" marker from collected output.
 */
package net.dravevan.core.drivers.vendors.ruckus;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class RuckusVszGeneralSpecification implements DeviceFamilySpecBuilder {

    /**
     * Built once during static initialization, and returned to every caller of getInstance.
     */
    private static final DeviceFamilySpecification instance = new RuckusVszGeneralSpecification().build();

    /**
     * Both compatible device types are added to one builder, so a single specification serves both
     * models.
     */
    private DeviceFamilySpecification build() {
        // The remover regex matches at a line start: optional blanks, one or more hyphens, "More",
        // some text, "press", some text, "to escape]", then exactly 35 horizontal blanks. The
        // whole match is replaced with nothing. A marker followed by fewer than 35 blanks is not
        // removed.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.RUCKUS_VSZ_E)
                .compatibleDevice(DeviceType.RUCKUS_VSZ_H)

                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .configurePrompt(new GenericConfigurePrompt())

                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)

                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.RUCKUS_SMARTOS)

                .usesPagination(CliPagingUsed.YES)

                .pagination(CommonPagination.MORE_ESCAPE)
                // remove --more-- pattern
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?im)^\\h*-+More.+?press.+?to escape\\]\\h{35}").replaceWith("").build())

                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
