/*
 * Defines the CISCO_FIREPOWER_FIRE_OS_TDM specification with the FireLinux base prompt and the TDM
 * enable prompt, reached with the CISCO_FIRELINUX enable command. There is no configure mode, and
 * paging goes through BASIC_MORE_VARIANT_1. A single object is built at class initialization and
 * shared through getInstance.
 */
package net.dravevan.core.drivers.vendors.cisco;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.CiscoFireLinuxosPrompt;
import net.dravevan.core.cli.prompts.enable.CiscoFirepowerTdmEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class CiscoFirepowerTdmSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new CiscoFirepowerTdmSpecification().build();

    /**
     * Apart from the device type, this differs from CiscoFirepowerFireOsSpecification only by
     * adding enable mode and its prompt. The base prompt, pagination constant and both remover
     * patterns are the same. The remover patterns are case-insensitive: "--More--" plus nine
     * spaces goes via the first, and "-- more --" with any leading blanks via the second.
     */
    private DeviceFamilySpecification build() {
        // The enable step is "connect fxos", from which the backup reads the FXOS configuration.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CISCO_FIREPOWER_FIRE_OS_TDM)
                .basePrompt(new CiscoFireLinuxosPrompt())
                .enablePrompt(new CiscoFirepowerTdmEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.CISCO_FIRELINUX)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i) ?--\\h?more\\h?-- {9}").replaceWith("")
                        .paginationRegex("(?i)\\h*--\\h?more\\h?--").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
