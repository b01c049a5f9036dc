/*
 * Identifies this device family during discovery. Phase 1 checks the prompt and can also search
 * for a login banner line within 10. Phase 2 runs "show all device" without requesting enable
 * mode, matches the model line with an expectit matcher, and uses PHASE2_REQUIRED_PATTERN as the
 * second check. A match is reported with a fixed vendor and device type.
 */
package net.dravevan.core.drivers.vendors.telrad;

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

public final class TelradLteRanDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

	/* Driver CONSTANTS */
	private static final Logger log = LoggerFactory.getLogger(TelradLteRanDiscoveryDriver.class);

	/**
	 * '.' does not cross line breaks, so at least one character must precede and follow "connected
	 * from" on the same line.
	 */
	private static final Pattern PHASE1_PATTERN = Pattern.compile(".+connected from.+");
	/**
	 * \h+ requires indentation, so an unindented "product-type compact" line does not match. Case
	 * is ignored, and the line may continue after "compact".
	 */
	private static final Pattern PHASE2_REQUIRED_PATTERN = Pattern.compile("(?im)^\\h+product-type\\h+compact");
	/**
	 * This is kept as a String because Matchers.regexp takes it directly. Group 1 is greedy up to
	 * the last ';' on the line: "  compact-model-type A; B;" gives "A; B".
	 */
	private static final String PHASE2_CHECK_REGEX = "(?im)^\\h*compact-model-type\\h+(.+);";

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
	protected Phase1Configuration phase1Configuration() {
		return Phase1Configuration.builder()
				.checkPrompt(true)
				.promptPotential(10)
				.optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN, 10))
				.build();
	}

	@Override
	protected Phase2Configuration phase2Configuration() {
		return Phase2Configuration.builder()
				.p2check(Phase2Configuration.P2Check.matchAndFind(
						"show all device",
						Matchers.regexp(PHASE2_CHECK_REGEX),
						30,
						PHASE2_REQUIRED_PATTERN)
				).build();
	}

	@Override
	protected ResultBuilder resultBuilder() {
		return new SimpleResultBuilder(DeviceVendor.TELRAD, DeviceType.TELRAD_LTERAN);
	}
}
