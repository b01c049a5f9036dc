/*
 * Identifies this device family during discovery. Phase 1 checks the prompt. Phase 2 enters enable
 * mode, runs "show version", and checks the output with MODEL_REGEX through an expectit matcher
 * and with CHECK_REGEX as the vendor pattern. A match is reported with a fixed vendor and device
 * type.
 */
package net.dravevan.core.drivers.vendors.telcosystems;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class TelcosysTmarcDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

	/* Driver CONSTANTS */
	private static final Logger log = LoggerFactory.getLogger(TelcosysTmarcDiscoveryDriver.class);

	/**
	 * (?i) applies to the whole pattern, so any case matches: "TelcoSystems", "Telco Systems", the
	 * letter-spaced form with any horizontal whitespace between its two words, and "Batm
	 * Communications" with optional "Advanced ".
	 */
	private static final Pattern CHECK_REGEX = Pattern.compile("(?i)(?:Telco ?Systems|T E L C O\\h*S Y S T E M S)|Batm\\h(?:Advanced\\h)?Communications");
	/**
	 * The ^ still anchors at every line start because (?m) is active when it is compiled, and
	 * (?-m) turns multiline off only for what follows. Only the first letters of "switch" and
	 * "model" accept either case. Group 1 takes the rest of the line, since '.' stops at a line
	 * break. For example, "  Switch Model : X100" gives "X100".
	 */
	private static final Pattern MODEL_REGEX = Pattern.compile("(?m)^(?-m)\\h*[Ss]witch [Mm]odel\\h+: ?(.+)");

	/* Driver */

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return TelcosysTmarcSpecification.getInstance();
	}

	@Override
	protected Phase1Configuration phase1Configuration() {
		return Phase1Configuration.builder()
				.checkPrompt(true)
				.promptPotential(10)
				.build();
	}

	@Override
	protected Phase2Configuration phase2Configuration() {
		// The 30 and CHECK_REGEX arguments follow the command and the matcher. Without
		// requiresEnable, "show version" would be sent at the base prompt.
		return Phase2Configuration.builder()
				.requiresEnable(true)
				.p2check(Phase2Configuration.P2Check.matchAndFind(
						"show version",
						Matchers.regexp(MODEL_REGEX),
						30,
						CHECK_REGEX)
				).build();
	}

	@Override
	protected ResultBuilder resultBuilder() {
		return new SimpleResultBuilder(DeviceVendor.TELCOSYS, DeviceType.TELCOSYS_TMARC);
	}

}
