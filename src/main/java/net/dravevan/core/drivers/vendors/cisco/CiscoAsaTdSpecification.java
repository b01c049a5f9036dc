/*
 * Builds one specification for CISCO_ASA_FIREPOWER_TD. It uses the FireLinux base prompt, which it
 * shares with CiscoFirepowerFireOsSpecification and CiscoFirepowerTdmSpecification, plus ASA TD
 * enable and configure prompts and the CISCO_ASATD enable and configure commands. Paging goes
 * through BASIC_MORE_VARIANT_1. getInstance returns the object made at class initialization.
 */
package net.dravevan.core.drivers.vendors.cisco;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.CiscoFireLinuxosPrompt;
import net.dravevan.core.cli.prompts.configure.CiscoAsaTdConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.CiscoAsaTdEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class CiscoAsaTdSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new CiscoAsaTdSpecification().build();

    /**
     * The remover combines the ASA marker with the generic one. The first pattern is
     * case-sensitive and takes "<--- More --->" with its leading blanks, the second takes
     * "--more--" followed by exactly nine spaces, and the third takes any remaining "--More--" or
     * "-- more --". No section prompt is set.
     */
    private DeviceFamilySpecification build() {
        // "system support diagnostic-cli" opens the ASA CLI ("firepower>"), whose "enable" gives "firepower#".
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CISCO_ASA_FIREPOWER_TD)
                .basePrompt(new CiscoFireLinuxosPrompt())
                .enablePrompt(new CiscoAsaTdEnablePrompt())
                .configurePrompt(new CiscoAsaTdConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.CISCO_ASATD)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.CISCO_ASATD)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("\\h*<--- More --->").replaceWith("")
                        .paginationRegex("(?i) ?--\\h?more\\h?-- {9}").replaceWith("")
                        .paginationRegex("(?i)\\h*--\\h?more\\h?--").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
