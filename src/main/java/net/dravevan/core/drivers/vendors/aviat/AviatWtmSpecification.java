/*
 * Builds the one Aviat WTM device-family description that both WTM drivers share. It combines
 * generic prompts, the generic enable command, two configure commands and pagination settings. The
 * object is built once during class initialisation, and getInstance() hands out that same object.
 * Pager handling has two parts: OUTPUT_END_CONFIRM recognises an "(END)" marker and answers it
 * with a space, and the pagination remover deletes "--More--" and "(END)" markers from the
 * captured text.
 */
package net.dravevan.core.drivers.vendors.aviat;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Reference implementation for Aviat WTM device specification
 *
 */
public final class AviatWtmSpecification implements DeviceFamilySpecBuilder {

	private static final CliOutputTermination OUTPUT_END_CONFIRM = new CliOutputTermination() {

		@Override
		public Pattern getRegex() {
			// (?m) lets ^ match at the start of any line, so "(END)" at the start of a line
			// matches while "x (END)" does not. The optional $ group adds no requirement on what
			// follows. The pattern is recompiled on every call.
			return Pattern.compile("(?m)^\\(END\\)(?:$)?(?-m)");
		}

		@Override
		public String sendToContinue(String submissionSequence) {
			// Always a single space; submissionSequence is ignored.
			return " ";
		}

		@Override
		public boolean continuesToPrompt() {
			return true;
		}

		@Override
		public String getSpecificationName() {
			return AviatWtmSpecification.class.getSimpleName();
		}
	};

	/**
	 * Must stay below OUTPUT_END_CONFIRM: static fields initialise in source order, and build()
	 * would otherwise read that field as null.
	 */
	private static final DeviceFamilySpecification instance = new AviatWtmSpecification().build();

	/**
	 * Do not build directly, use {@link #getInstance()} to fetch the singular instance of this specification.
	 *
	 * @return instance of this device specification that contains all prmopt, command and other definitions for the
	 * device
	 */
	private DeviceFamilySpecification build() {
		// @formatter:off
		return DeviceFamilySpecification.builder()
				.compatibleDevice(DeviceType.AVIAT_WTM)
				.basePrompt(new GenericBasePrompt())
				.enablePrompt(new GenericEnablePrompt())
				.sectionPrompt(new GenericSectionPrompt())
				.configurePrompt(new GenericConfigurePrompt())
				.supportsEnableMode(true)
				.enableCommand(DeviceEnableCommand.GENERIC)
				.supportsConfigureMode(true)
				.configureCommand(DeviceConfigureCommand.AVIAT_WTM)
				.configureCommand(DeviceConfigureCommand.AVIAT_WTM_2)
				.usesPagination(CliPagingUsed.YES)
				.pagination(CommonPagination.BASIC_MORE_VARIANT_1)
				.outputTermination(OUTPUT_END_CONFIRM)
				.paginationRemover(PaginationRemoverImpl.builder()
	                               .paginationRegex("(?m)^(?-m)--[Mm]ore--").replaceWith("")
	                               .paginationRegex("(?m)^(?-m)\\(END\\)\\n?").replaceWith("")
	                               .build())
				.build();
		// @formatter:on
	}

	/**
	 * Returns the same object on every call; JVM class initialisation guarantees it is built
	 * before the first caller sees it.
	 */
	public static DeviceFamilySpecification getInstance() {
		return instance;
	}
}
