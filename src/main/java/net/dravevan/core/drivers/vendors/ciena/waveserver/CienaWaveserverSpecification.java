/*
 * Keeps the one CIENA_WAVESERVER specification, built at class initialization and returned by
 * getInstance. It uses the Waveserver base and section prompts, neither enable nor configure mode,
 * and paging through BASIC_MORE_VARIANT_1.
 */
package net.dravevan.core.drivers.vendors.ciena.waveserver;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.CienaWaveserverBasePrompt;
import net.dravevan.core.cli.prompts.section.CienaWaveserverSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class CienaWaveserverSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new CienaWaveserverSpecification().build();

    private DeviceFamilySpecification build() {
        // A section prompt is set even though enable and configure modes are off. The remover
        // patterns are case-insensitive: " --More--" plus exactly nine spaces goes through the
        // first, and a bare "--more--" with any leading blanks goes through the second; both are
        // replaced with nothing.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CIENA_WAVESERVER)
                .basePrompt(new CienaWaveserverBasePrompt())
                .sectionPrompt(new CienaWaveserverSectionPrompt())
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
