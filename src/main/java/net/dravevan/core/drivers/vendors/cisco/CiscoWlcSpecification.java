/*
 * The wireless controller CLI is modelled as one base-prompt mode with no enable or configure
 * mode, so no enable or configure prompt or command is given. Only paging is configured, and the
 * result is built once and shared.
 */
package net.dravevan.core.drivers.vendors.cisco;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.CiscoWlcBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class CiscoWlcSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new CiscoWlcSpecification().build();

    private DeviceFamilySpecification build() {
        // The removal pattern matches the literal '--More-- or (q)uit' in any letter case and
        // deletes it. The parentheses are escaped so that they are not read as a regex group.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CISCO_WLC)
                .basePrompt(new CiscoWlcBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.MORE_QUIT)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)--More-- or \\(q\\)uit").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
