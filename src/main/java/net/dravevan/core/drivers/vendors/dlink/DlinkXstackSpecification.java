/*
 * The D-Link xStack CLI is treated as one base-prompt mode with no enable or configure mode. Its
 * paging hint line is removed whole from output. The specification is built once and shared
 * through getInstance.
 */
package net.dravevan.core.drivers.vendors.dlink;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.DlinkXstackPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class DlinkXstackSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new DlinkXstackSpecification().build();

    private DeviceFamilySpecification build() {
        // Multiline mode lets ^ anchor at every line start. The removal therefore covers the hint
        // line from its first character through trailing horizontal whitespace, plus the newline
        // when one follows. For example, 'Press CTRL+C to Quit, Next Page or All' is deleted
        // entirely.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.DLINK_XSTACK_SWITCH)
                .basePrompt(new DlinkXstackPrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.QUIT_PAGE_ALL)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?im)^.*CTRL\\+C.+Quit.+Next Page.+All\\h*\\n?").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
