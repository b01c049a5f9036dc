/*
 * Builds one TRENDnet DeviceFamilySpecification when the class is loaded and hands out that same
 * object through getInstance. The specification combines generic base, enable, section and
 * configure prompts with generic enable and configure commands. It declares pagination with a
 * matching remover that deletes "More" pager lines from collected output.
 */
package net.dravevan.core.drivers.vendors.trendnet;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class TrendnetSpecification implements DeviceFamilySpecBuilder {

  /**
   * Initialised once during class loading, so every caller of getInstance shares this single
   * specification object.
   */
  private static final DeviceFamilySpecification instance = new TrendnetSpecification().build();

  /**
   * Only called from the static initialiser above; the section and configure prompts both use
   * GenericSectionPrompt.
   */
  private DeviceFamilySpecification build() {
    // The pagination remover deletes a pager line plus the line after it. For example, "--More--
    // (512 of 4096 bytes)" followed by a newline, exactly 27 horizontal whitespace characters and
    // another newline is replaced with nothing.
    return DeviceFamilySpecification.builder().compatibleDevice(DeviceType.TRENDNET_SWITCH)
            .basePrompt(new GenericBasePrompt()).enablePrompt(new GenericEnablePrompt()).sectionPrompt(new GenericSectionPrompt())
            .configurePrompt(new GenericSectionPrompt()).supportsEnableMode(true).enableCommand(DeviceEnableCommand.GENERIC).supportsConfigureMode(true)
            .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL).usesPagination(CliPagingUsed.YES).pagination(CommonPagination.BASIC_MORE_VARIANT_2)
            .paginationRemover(
                PaginationRemoverImpl.builder().paginationRegex("(?im)^\\h*-+More-+\\h*\\(.+?of.+?bytes\\)\\n\\h{27}\\n").replaceWith("").build())
            .build();
  }

  /**
   * Returns the shared instance; no new specification is built per call.
   */
  public static DeviceFamilySpecification getInstance() {
    return instance;
  }
}
