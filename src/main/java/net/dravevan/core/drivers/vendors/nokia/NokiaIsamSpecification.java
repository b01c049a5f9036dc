/*
 * Defines the NOKIA_ISAM family. It has a single base prompt, paging with the PAGE_LINE_QUIT
 * constant, and a remover for the one-line pager prompt. No enable or configure mode is
 * configured. The spec is built by the static initializer and shared through getInstance.
 */
package net.dravevan.core.drivers.vendors.nokia;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.NokiaIsamPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * The backup asks for "| more", so the output pages with a page/line/quit line.
 */
public final class NokiaIsamSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new NokiaIsamSpecification().build();

    private DeviceFamilySpecification build() {
        // The pattern matches a line that contains "page", then "line", then "quit" in that order
        // and in any case. Up to 40 characters may come before "page", 1 to 40 between "page" and
        // "line", and 1 to 60 between "line" and "quit". The match runs to the end of the line,
        // and since "." never crosses a newline, it stays on one line. The newline itself is not
        // matched, so it remains in the output.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.NOKIA_ISAM)
                .basePrompt(new NokiaIsamPrompt())
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.PAGE_LINE_QUIT)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?im)^(?-m).{0,40}page.{1,40}line.{1,60}quit[^\\n]*").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
