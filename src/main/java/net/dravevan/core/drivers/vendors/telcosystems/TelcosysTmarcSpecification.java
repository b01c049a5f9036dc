/*
 * Builds a single device family specification when the class loads and serves it through
 * getInstance to this family's drivers. It sets the prompts, the enable and configure commands,
 * and "--More--" paging. An "(END)" terminator is continued by sending a space. A pagination
 * remover strips the paging leftovers from collected output.
 */
package net.dravevan.core.drivers.vendors.telcosystems;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.TelcosysTmarcConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.TelcosysTmarcEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class TelcosysTmarcSpecification implements DeviceFamilySpecBuilder {

	/* Custom components */

	private static final CliOutputTermination OUTPUT_END_CONFIRM = new CliOutputTermination() {
		// The (?m) placed after the literal still makes $ match before any line break, so "(END)"
		// is found at the end of each line. A new Pattern is compiled on each call.
		@Override
		public Pattern getRegex() {
			return Pattern.compile("\\(END\\)(?m)$");
		}

		@Override
		public String sendToContinue(String submissionSequence) {
			// A single space is returned regardless of submissionSequence.
			return " ";
		}

		@Override
		public boolean continuesToPrompt() {
			return true;
		}

		@Override
		public String getSpecificationName() {
			return TelcosysTmarcSpecification.class.getSimpleName();
		}
	};

	/**
	 * This field must stay below OUTPUT_END_CONFIRM. Static fields initialize in source order, so
	 * build() would otherwise see a null terminator.
	 */
	private static final DeviceFamilySpecification instance = new TelcosysTmarcSpecification().build();

	private DeviceFamilySpecification build() {
		// The remover drops three things: "--More--" followed by exactly eight spaces; a
		// "--More--" or "--more--" line preceded by one or two newlines and followed by a newline,
		// ten horizontal whitespace characters and a newline; and "(END)" at the end of a line,
		// the same text the terminator waits for.
		return DeviceFamilySpecification.builder()
				.compatibleDevice(DeviceType.TELCOSYS_TMARC)

				.basePrompt(new GenericBasePrompt())
				.enablePrompt(new TelcosysTmarcEnablePrompt())
				.configurePrompt(new TelcosysTmarcConfigurePrompt())
				.sectionPrompt(new GenericSectionPrompt())

				.supportsEnableMode(true)
				.enableCommand(DeviceEnableCommand.GENERIC)

				.supportsConfigureMode(true)
				.configureCommand(DeviceConfigureCommand.TELCOSYS_TMARC)
				.configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)

				.usesPagination(CliPagingUsed.YES)
				.pagination(CommonPagination.BASIC_MORE_VARIANT_1)
				.outputTermination(OUTPUT_END_CONFIRM)

				.paginationRemover(PaginationRemoverImpl.builder()
						.paginationRegex("--More-- {8}").replaceWith("")
						.paginationRegex("(?m)^(?-m)\\n{1,2} ?--[Mm]ore-- ?\\n\\h{10}\\n").replaceWith("")
						.paginationRegex("\\(END\\)(?m)$").replaceWith("")
						.build())
				.build();
	}

	public static DeviceFamilySpecification getInstance() {
		return instance;
	}
}
