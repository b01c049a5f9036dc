package net.dravevan.core.cli.section;

import java.io.IOException;

import net.sf.expectit.MultiResult;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.interaction.util.matchers.prompt.TailingRegexp;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.operation.discovery.data.DeviceCliMode;

/**
 * Class used to handle device CLI section changes using commands.
 */
@SuppressWarnings("Duplicates")
public class CliSectionChangeHandler {

	private static final Logger log = LoggerFactory.getLogger(CliSectionChangeHandler.class);

	private final DeviceCommandLine cli;
	private final String sourceCliPrompt;
	private final String targetCliPrompt;

	/**
	 * Creates the implementation of {@link CliSectionChangeHandler} that is used to change CLI sections by using SSH commands.
	 *
	 * @param cli DeviceCommandLine used to access the device
	 * @param deviceSpecification DriverSpecification of the device connected to
	 * @param assumedCurrentMode mode the device is currently in
	 * @throws IOException                    in case of any CLI I/O failure
	 * @throws IllegalArgumentException       in case an invalid DeviceCliMode is passed as third argument
	 */
	public CliSectionChangeHandler(DeviceCommandLine cli, DeviceFamilySpecification deviceSpecification, DeviceCliMode assumedCurrentMode) throws IOException {
		this.cli = cli;

		// Both prompt regexes are fixed here, so a handler stays bound to the mode it was created
		// with.
		LearningPromptRegexBuilder lprb = LearningPromptRegexBuilder.builder()
				.driverSpec(deviceSpecification)
				.deviceCli(cli)
				.build();

		final AbstractPromptDefinition sourcePrompt;

		// Only BASE, ENABLE and CONFIGURE have a source prompt. Any other mode fails construction.
		switch (assumedCurrentMode) {
			case BASE:
				sourcePrompt = lprb.getBasePrompt();
				break;

			case ENABLE:
				sourcePrompt = lprb.getEnablePrompt();
				break;

			case CONFIGURE:
				sourcePrompt = lprb.getConfigurePrompt();
				break;

			default:
				throw new IllegalArgumentException("Prompt for selected CLI mode not available");
		}

		// A missing source or section prompt still lets construction succeed, but enterSection
		// will then throw.
		if(sourcePrompt != null) {
			// in case a prompt is not defined by device driver, this method returns a null regex. Which is OK.
			this.sourceCliPrompt = lprb.getPromptRegexOf(sourcePrompt);
		} else {
			this.sourceCliPrompt = null;
		}

		if(lprb.getSectionPrompt() != null) {
			this.targetCliPrompt = lprb.getSectionPrompt().getPromptRegex();
		} else {
			this.targetCliPrompt = null;
		}
	}

	/**
	 * Enters wanted section/mode by send entry command.
	 *
	 * @param entryCommand String to be sent to device, eq. "editCommand" for HR devices,
	 *                     requires device to be in base mode, "cd pathCommand" for Mikrotik RouterOS devices.
	 * @return CliSectionChangeResult that determines the success of this operation
	 * @throws IOException in case of any CLI I/O failure
	 * @throws IllegalStateException in case source and/or target device prompt regex is not defined
	 */
	public CliSectionChangeResult enterSection(final String entryCommand) throws IOException {

		if(sourceCliPrompt == null || targetCliPrompt == null) {
			throw new IllegalStateException("Attempt to enter a CLI section, but prompts are not available");
		}

		log.debug("Switching device to '{}' CLI section", entryCommand);

		cli.sendLine(entryCommand);
		// The source prompt means the command left the device where it was. The section prompt
		// means the switch worked.
		MultiResult r = cli.expect(Matchers.anyOf(new TailingRegexp(sourceCliPrompt), new TailingRegexp(targetCliPrompt)));

		// Error text before the prompt is checked first, so a denial or unknown command is
		// reported whichever prompt matched. A denial wins over an unknown command.
		if(CliConstants.PERMISSION_DENIED_REGEX.matcher(r.getBefore()).find()) {
			log.debug("Permission denied detection matched while attempting CLI section switch");
			return CliSectionChangeResult.error(CliSectionChangeResult.Error.PERMISSION_DENIED);
		}

		if(CliConstants.INVALID_COMMAND_REGEX.matcher(r.getBefore()).find()) {
			log.debug("Invalid command detection matched while attempting CLI section switch");
			return CliSectionChangeResult.error(CliSectionChangeResult.Error.COMMAND_NOT_SUPPORTED);
		}

		// Result 0 belongs to the source prompt matcher, so this index must follow the anyOf order
		// above.
		if(r.getResults().get(0).isSuccessful()) {
			log.debug("No recognizable error received, but failed to switch CLI section on device");
			return CliSectionChangeResult.error(CliSectionChangeResult.Error.FAILED_WITHOUT_ERROR);
		}

		return CliSectionChangeResult.success();
	}

	/**
	 * Exits section that was entered previously by sending desired section exit command.
	 *
	 * @param exitCommand String to be sent to device, eq. "abort" for HP devices, "/" for Mikrotik RouterOS devices.
	 * @throws IOException in case of any CLI I/O failure
	 */
	public void exitSection(final String exitCommand) throws IOException {

		log.debug("Exiting CLI section on device, using '{}'", exitCommand);

		cli.sendLine(exitCommand);
		// Unlike enterSection, this does not check the prompt for null. Call it only after a
		// successful enterSection.
		cli.expect(new TailingRegexp(sourceCliPrompt));
	}
}
