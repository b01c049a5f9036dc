package net.dravevan.core.drivers.vendors.aviat;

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

/**
 * Reference implementation for Aviat WTM device discovery driver
 *
 */
public final class AviatWtmDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

	private static final Logger log = LoggerFactory.getLogger(AviatWtmDiscoveryDriver.class);

	/**
	 * Each phase 1 pattern is optional and adds a weight of 10 when found, on top of a prompt
	 * potential of 10.
	 */
	private static final Pattern PHASE1_PATTERN_1 = Pattern.compile("Welcome to the WTM");
	/**
	 * Has no anchor or case flag, so an uppercase "WTM" followed by digits anywhere matches. For
	 * example, "WTM42" matches.
	 */
	private static final Pattern PHASE1_PATTERN_2 = Pattern.compile("WTM\\d+");

	/**
	 * Used by both phase 2 checks, each with a weight of 30. Matching is case-insensitive and the
	 * hyphen is optional, so "unit-type wtm42" captures "wtm42". "\h" allows only spaces or tabs,
	 * so the value must be on the same line.
	 */
	private static final Pattern PHASE2_MATCH = Pattern.compile("(?i)unit-type\\h+(WTM-?\\d+)");
	/**
	 * Only the "show manufacture-details" check requires this line as well. "show hardware" needs
	 * only the unit-type match.
	 */
	private static final Pattern PHASE2_FIND = Pattern.compile("(?i)unit-description\\h+WTM-?\\d+");

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return AviatWtmSpecification.getInstance();
	}

	/**
	 * Implement and build (not static and singleton) the {@link Phase1Configuration} object to supply confiuration
	 * for
	 * phase 1 of device discovery driver.
	 *
	 * @return new {@link Phase1Configuration} instance representing phase1 scriptable discovery configuration
	 */
	@Override
	protected Phase1Configuration phase1Configuration() {
		// @formatter:off
		return Phase1Configuration.builder()
				.checkPrompt(true)
				.promptPotential(10)
				.optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_1, 10))
				.optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_2, 10))
				.build();
		// @formatter:on
	}

	/**
	 * Implement and build (not static and singleton) the {@link Phase2Configuration} object to supply confiuration
	 * for
	 * phase 2 of device discovery driver.
	 *
	 * @return new {@link Phase2Configuration} instance representing phase2 scriptable discovery configuration
	 */
	@Override
	protected Phase2Configuration phase2Configuration() {
		// @formatter:off
		return Phase2Configuration.builder()
				.requiresEnable(true)
				.p2check(Phase2Configuration.P2Check.matchAndFind("show manufacture-details", Matchers.regexp(PHASE2_MATCH), 30, PHASE2_FIND))
				.p2check(Phase2Configuration.P2Check.match("show hardware", Matchers.regexp(PHASE2_MATCH), 30))
				.build();
		// @formatter:on
	}

	@Override
	protected ResultBuilder resultBuilder() {
		// A match always reports the Aviat vendor with the WTM device type.
		return new SimpleResultBuilder(DeviceVendor.AVIAT, DeviceType.AVIAT_WTM);
	}
}
