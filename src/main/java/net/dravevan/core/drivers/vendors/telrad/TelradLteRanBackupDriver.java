package net.dravevan.core.drivers.vendors.telrad;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TelradLteRanBackupDriver extends AbstractConfigurableCliBackupDriver {

	/* Driver CONSTANTS */
	private static final Logger log = LoggerFactory.getLogger(TelradLteRanBackupDriver.class);

	private static final String BACKUP_COMMAND = "show all";

	/**
	 * Each entry is applied in order to the previous result. "a>b" removes block b only inside
	 * block a, and deeper paths recurse one level at a time.
	 */
	private static final String[] sections = {
			"HSS",
			"SasKpis",
			"spectrum-analyzer-collection",
			"spectrum-analyzer-collection-db",
			"enb-info",
			"tcp-dump-files-list",
			"MME_APP_STATS",
			"PGW_APP_STATS",
			"traffic-ports-list",
			"AAA_IWK",
			"ue-information",
			"ue-kpis-list",
			"vpls-mac-addresses-list",
			"netconf-state>datastores",
			"netconf-state>sessions",
			"netconf-state>statistics",
			"netconf-state>streams",
			"confd-state>internal>cdb",
	};

	/* Driver */

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return TelradLteRanSpecification.getInstance();
	}

	@Override
	protected BackupConfiguration backupConfiguration() {
		// Defaults only; the output comes from backupRetrievalHook, not from a configured command.
		return BackupConfiguration.builder().build();
	}

	@Override
	protected String backupRetrievalHook(final DeviceCommandLine cli,
	                                     final ModeChangeServiceHelper mch,
	                                     final LearningPromptRegexBuilder prb,
	                                     final CliOutputCollector oc,
	                                     final BackupData backupData) throws IOException, InterruptedException, DriverHookException {
		// The full "show all" output is fetched once, then sections are stripped locally.
		String backup = oc.getOutputOf(BACKUP_COMMAND)
				          .getOutput();

		for (String section : sections) {
			backup = removeSection(backup, section);
		}
		return backup;
	}

	/**
	 * Removes every block named by the first path element, or recurses into its body when more
	 * path is left. Text with no match comes back unchanged.
	 */
	String removeSection(String text, String sectionPath) {
		// Limit 2 splits only at the first '>', so "confd-state>internal>cdb" gives "confd-state"
		// and "internal>cdb".
		String[] parts = sectionPath.split(">", 2);
		String currentSection = parts[0];
		String remainingPath = (parts.length > 1) ? parts[1] : null;

		StringBuilder result = new StringBuilder();
		int index = 0;

		// A header needs a space after the name and must end in '{'. The closing '}' must carry
		// exactly the header's indent (group 2) and end with a line break. A block with an empty
		// body matches with an empty group 3. A block ending without a final line break does not
		// match. Pattern.quote keeps '-' and '_' literal.
		Pattern sectionPattern = Pattern.compile("(?m)^((\\h*)" + Pattern.quote(currentSection) + " .*\\{\\h*(?:\\r\\n|\\r|\\n|\\v))(?s)((?:.*?(?:\\r\\n|\\r|\\n|\\v))??)(?-s)(\\2\\}\\h*(?:\\r\\n|\\r|\\n|\\v))");
		Matcher matcher = sectionPattern.matcher(text);

		while (matcher.find()) {
			result.append(text, index, matcher.start());
			// For a nested path, the header and closing line are kept and only the body is
			// rewritten.
			if (remainingPath != null) {
				// We are in a nested path, recurse into the content
				String sectionContent = matcher.group(3);
				sectionContent = removeSection(sectionContent, remainingPath);
				// Reconstruct the section with the updated content
				result.append(matcher.group(1));
				result.append(sectionContent);
				result.append(matcher.group(4));
			} // Else, it's the final section, so we skip it by not appending anything
			// Moves past the whole block, including the line break after '}'.
			index = matcher.end();
		}
		result.append(text, index, text.length());

		return result.toString();
	}


	@Override
	protected FormattingConfiguration formattingConfiguration() {
		return FormattingConfiguration.builder()
				.stripFirstLine(true)
				.build();
	}

	@Override
	public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
		throw new UnsupportedSensitiveDataStrippingException();
	}
}
