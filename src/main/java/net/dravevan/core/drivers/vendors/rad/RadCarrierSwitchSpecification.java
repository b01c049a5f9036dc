/*
 * Builds once the shared RAD carrier-switch CLI description: one base prompt and no enable or
 * configure mode. Its paging definition answers a trailing more.. prompt with a space, and a
 * remover deletes those prompts from captured output.
 */
package net.dravevan.core.drivers.vendors.rad;

import java.util.regex.Pattern;

import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.prompts.base.RadBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class RadCarrierSwitchSpecification implements DeviceFamilySpecBuilder {

  /**
   * Must stay declared above instance, because build reads it during static initialization and
   * would otherwise see null.
   */
  private static final CliPagination PAGINATION = new CliPagination() {
    @Override
    public Pattern getRegex() {
      // Multiline is on for ^, so more.. must start a line, then switched off, so $ matches only
      // at the end of the text; a more.. in mid-output is not taken as paging.
      return Pattern.compile("(?im)^(?-m)more\\.\\.\\r?\\n?$");
    }

    @Override
    public boolean requiresValidation() {
      return false;
    }

    @Override
    public String sendToContinue(String submissionSequence) {
      // The submission sequence is ignored; a single space is always sent.
      return " ";
    }

    @Override
    public int getPaginationPriority() {
      return 10;
    }
  };
  private static final DeviceFamilySpecification instance = new RadCarrierSwitchSpecification().build();

  private DeviceFamilySpecification build() {
    // Only more.. lines ending in a bare \n are removed, e.g. a\nmore..\nb becomes a\nb.
    return DeviceFamilySpecification.builder()
        .compatibleDevice(DeviceType.RAD_CARRIER_ETHERNET_SWITCH)
        .basePrompt(new RadBasePrompt())
        .supportsEnableMode(false)
        .supportsConfigureMode(false)
        .usesPagination(CliPagingUsed.YES)
        .pagination(PAGINATION)
        .paginationRemover(PaginationRemoverImpl.builder().paginationRegex("(?im)^more\\.\\.\\n").replaceWith("").build())
        .build();
  }

  public static DeviceFamilySpecification getInstance() {
    return instance;
  }
}
