/*
 * Builds an Enterasys device-family specification for a caller-chosen set of compatible device
 * types. It sets the Enterasys base prompt, no enable or configure mode, more/quit paging, and a
 * remover that deletes the pager line. build is final, so subclasses can vary only the device set
 * they pass in.
 */
package net.dravevan.core.drivers.vendors.enterasys;

import java.util.Set;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.EnterasysBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public abstract class AbstractEnterasysSwitchSpecification {

    public final DeviceFamilySpecification build(Set<DeviceType> compatibleDevice) {
        return DeviceFamilySpecification.builder()
                .compatibleDevices(compatibleDevice)
                .basePrompt(new EnterasysBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.MORE_QUIT)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)\\h?--More-- <space> next page, <cr> one line, <q> quit\\n")
                        .replaceWith("")
                        .build())
                .build();
    }
}
