/*
 * Builds, once at class load, the shared description of the Quanta switch CLI. It holds four
 * prompt kinds, generic enable and configure commands, and More-or-quit paging together with the
 * regexes that erase paging prompts from captured output. Drivers obtain it through getInstance.
 */
package net.dravevan.core.drivers.vendors.quanta;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.QuantaBasePrompt;
import net.dravevan.core.cli.prompts.configure.QuantaConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.QuantaEnablePrompt;
import net.dravevan.core.cli.prompts.section.QuantaSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class QuantaSpecification implements DeviceFamilySpecBuilder {

  /**
   * This field is initialized before COMMON_PART_OF_PAGINATION in text order. That works only
   * because that field is a compile-time constant inlined into build; turning it into a computed
   * value would make build read null.
   */
  private static final DeviceFamilySpecification instance = new QuantaSpecification().build();

  /**
   * Matches the paging prompt, an optional space, one line break, horizontal blanks and a second
   * line break, e.g. --More-- or (q)uit\r\n  \r\n; \r\n is tried first so CRLF counts as one
   * break.
   */
  private static final String COMMON_PART_OF_PAGINATION = "--More-- or \\(q\\)uit ?(?:\\r\\n|\\n|\\r)\\h*(?:\\r\\n|\\n|\\r)";

  private DeviceFamilySpecification build() {
    // Two removal patterns are registered, one that also consumes the line break before the prompt
    // and one without it, so a prompt with no preceding break is still matched.
    return DeviceFamilySpecification.builder()
        .compatibleDevice(DeviceType.QUANTA_SWITCH)
        .basePrompt(new QuantaBasePrompt())
        .enablePrompt(new QuantaEnablePrompt())
        .sectionPrompt(new QuantaSectionPrompt())
        .configurePrompt(new QuantaConfigurePrompt())
        .supportsEnableMode(true)
        .enableCommand(DeviceEnableCommand.GENERIC)
        .supportsConfigureMode(true)
        .configureCommand(DeviceConfigureCommand.GENERIC)
        .usesPagination(CliPagingUsed.YES)
        .pagination(CommonPagination.MORE_QUIT)
        .paginationRemover(PaginationRemoverImpl.builder()
                               .paginationRegex("(?:\\r\\n|\\n|\\r)" + COMMON_PART_OF_PAGINATION)
                               .replaceWith("")
                               .paginationRegex(COMMON_PART_OF_PAGINATION)
                               .replaceWith("")
                               .build())
        .build();
  }

  public static DeviceFamilySpecification getInstance() {
    return instance;
  }
}
