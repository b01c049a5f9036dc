/*
 * Builds one device family specification when the class loads and serves it through getInstance.
 * It uses enable mode with the family's own enable command, leaves configure mode off, and enables
 * "--More--" paging without an output terminator. A pagination remover cleans up the collected
 * output.
 */
package net.dravevan.core.drivers.vendors.telrad;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.enable.TelradLteRanEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class TelradLteRanSpecification implements DeviceFamilySpecBuilder {

	private static final DeviceFamilySpecification instance = new TelradLteRanSpecification().build();

	private DeviceFamilySpecification build() {
		// The remover deletes "--More--" and "(END)" anywhere in the output. It also deletes
		// "[ok]" or "[error]" at the end of a line when a bracketed timestamp follows: four
		// digits, then five groups of one or two digits, separated by '-', ':' or space, with one
		// space between the date and time. Finally it deletes "[edit]" at the end of a line, in
		// any case.
		return DeviceFamilySpecification.builder()
				.compatibleDevice(DeviceType.TELRAD_LTERAN)

				.basePrompt(new GenericBasePrompt())
				.enablePrompt(new TelradLteRanEnablePrompt())

				.supportsEnableMode(true)
				.enableCommand(DeviceEnableCommand.TELRAD_LTE_RAN)

				.supportsConfigureMode(false)

				.usesPagination(CliPagingUsed.YES)
				.pagination(CommonPagination.BASIC_MORE_VARIANT_1)

				.paginationRemover(PaginationRemoverImpl.builder()
						.paginationRegex("--More--|\\(END\\)").replaceWith("")
						.paginationRegex("(?im)\\[(?:ok|error)\\](?:\\[\\d{4}[-: ]\\d{1,2}[-: ]\\d{1,2} \\d{1,2}[-: ]\\d{1,2}[-: ]\\d{1,2}\\])$").replaceWith("")
						.paginationRegex("(?im)\\[(?:edit)\\]$").replaceWith("")
						.build())

				.build();
	}

	public static DeviceFamilySpecification getInstance() {
		return instance;
	}
}
