/*
 * Device description shared by the two OOB types, built once when the class is initialised and
 * handed out through getInstance. It names the base and enable prompts, enables privilege
 * elevation with the generic Linux command and rules out configure mode. It also declares
 * more-style paging together with a remover for its markers.
 */
package net.dravevan.core.drivers.vendors.opengear;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.OpengearOobBasePrompt;
import net.dravevan.core.cli.prompts.enable.OpengearOobEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public class OpengearOobSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new OpengearOobSpecification().build();

    private DeviceFamilySpecification build() {
        // The remover regex turns multiline on only for ^, so it deletes a whole line holding just
        // --More-- together with its newline. Lines a, --More--, b become a, b, while a marker
        // with no newline after it stays.
        return DeviceFamilySpecification
                .builder()
                .compatibleDevice(DeviceType.OPENGEAR_OOB_OPERATIONS_MANAGER)
                .compatibleDevice(DeviceType.OPENGEAR_OOB_CONSOLE_SERVER)
                .basePrompt(new OpengearOobBasePrompt())
                .enablePrompt(new OpengearOobEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.LINUX_GENERIC)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl
                        .builder()
                        .paginationRegex("(?m)^(?-m)--More--\\n")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return OpengearOobSpecification.instance;
    }
}
