/*
 * Builds once the shared RAy CLI description: a single base prompt, no enable or configure mode,
 * and More-style paging whose prompts are erased from captured output.
 */
package net.dravevan.core.drivers.vendors.racom;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.RacomRayBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class RacomRaySpecification implements DeviceFamilySpecBuilder {

  private static final DeviceFamilySpecification instance = new RacomRaySpecification().build();

  /**
   * The remover matches, case-insensitively at any line start, a line like --More-- (512 of 4096
   * bytes) followed by a line of one or more blanks. Both breaks must be a bare \n, so text with
   * CRLF breaks is left unchanged.
   */
  private DeviceFamilySpecification build() {
    return DeviceFamilySpecification.builder()
        .compatibleDevice(DeviceType.RACOM_RAY)
        .basePrompt(new RacomRayBasePrompt())
        .supportsEnableMode(false)
        .supportsConfigureMode(false)
        .usesPagination(CliPagingUsed.YES)
        .pagination(CommonPagination.BASIC_MORE_VARIANT_2)
        .paginationRemover(PaginationRemoverImpl.builder()
                .paginationRegex("(?im)^\\h*-+More-+\\h*\\(.+?of.+?bytes\\)\\n\\h++\\n")
                .replaceWith("")
            .build())
        .build();
  }

  public static DeviceFamilySpecification getInstance() {
    return instance;
  }
}
