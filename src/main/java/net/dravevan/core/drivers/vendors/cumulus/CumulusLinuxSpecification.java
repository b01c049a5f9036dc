/*
 * Holds a single DeviceFamilySpecification for Cumulus Linux. It is built once when the class is
 * initialised and returned by getInstance(), which both Cumulus drivers call. It sets the Cumulus
 * base and enable prompts, the generic Linux enable command and no configure mode. It also sets
 * two pagination styles with their removers and a generic end-of-output termination.
 */
package net.dravevan.core.drivers.vendors.cumulus;

import net.dravevan.core.cli.constants.CommonOutputTermination;
import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.CumulusLinuxBasePrompt;
import net.dravevan.core.cli.prompts.enable.CumulusLinuxEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class CumulusLinuxSpecification implements DeviceFamilySpecBuilder {

    /**
     * Built eagerly in the static initialiser. Because build() is private, every caller shares
     * this one instance.
     */
    private static final DeviceFamilySpecification instance = new CumulusLinuxSpecification().build();

    private DeviceFamilySpecification build() {
        // Each remover regex anchors at a line start with (?m)^ and then turns multiline off with
        // (?-m). The three remove, in turn, a line such as "--More--(42%)" with its line feed, an
        // "(END)" line with an optional line feed, and a lone ":" prompt with an optional space
        // and its line feed.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CUMULUS_LINUX)

                .basePrompt(new CumulusLinuxBasePrompt())
                .enablePrompt(new CumulusLinuxEnablePrompt())

                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.LINUX_GENERIC)

                .supportsConfigureMode(false)

                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.LESS_MORE_PERCENTAGE)
                .pagination(CommonPagination.DOUBLE_COLUMN)
                .paginationRemover(
                        PaginationRemoverImpl.builder()
                                .paginationRegex("(?m)^(?-m)--More--\\(\\d+%\\)\\n").replaceWith("")
                                .paginationRegex("(?m)^(?-m)\\(END\\)\\n?").replaceWith("")
                                .paginationRegex("(?m)^(?-m): ?\\n").replaceWith("")
                                .build())

                .outputTermination(CommonOutputTermination.GENERIC_END)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
