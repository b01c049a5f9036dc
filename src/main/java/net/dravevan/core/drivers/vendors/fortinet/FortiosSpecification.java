/*
 * Describes the FortiOS CLI shared by FortiGate and FortiSwitch, the two types
 * FortiosDiscoveryDriver can report. It has a FortiOS base prompt and section prompt, no enable or
 * configure mode, and "--more--" paging removed by two patterns. It is built once at class
 * initialization and returned by getInstance.
 */
package net.dravevan.core.drivers.vendors.fortinet;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.FortinetFortiosPrompt;
import net.dravevan.core.cli.prompts.section.FortinetFortiosSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class FortiosSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new FortiosSpecification().build();

    private DeviceFamilySpecification build() {
        // Both types are registered on this one description, so a FortiWiFi reported as
        // FORTINET_FORTIGATE uses it too. A section prompt is set even though enable and configure
        // modes are off, and the pager patterns are the same pair used by the other Fortinet
        // descriptions.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.FORTINET_FORTIGATE)
                .compatibleDevice(DeviceType.FORTINET_FORTISWITCH)
                .basePrompt(new FortinetFortiosPrompt())
                .sectionPrompt(new FortinetFortiosSectionPrompt())
                .supportsEnableMode(false)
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
