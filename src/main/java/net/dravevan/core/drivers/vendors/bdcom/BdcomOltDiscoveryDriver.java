package net.dravevan.core.drivers.vendors.bdcom;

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
 * Reference implementation for Bdcom OLT device discovery driver
 *
 */
public final class BdcomOltDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

	private static final Logger log = LoggerFactory.getLogger(BdcomOltDiscoveryDriver.class);

	/**
	 * Case-insensitive. "Shanghai " and "CO. LTD" are both optional, but the space after
	 * "Communication" is required. So "Baud Data Communication CO. LTD" matches, while a line
	 * ending right after "Communication" does not. This is the find pattern for the first "show
	 * version" check, weighted 40.
	 */
	private static final Pattern BDCOM_PATTERN_1 = Pattern.compile("(?i)(?:Shanghai )?" +
			"Baud Data Communication (?:CO\\. LTD)?");
	/**
	 * Matches "Internetwork Operating System Software" or "Internetwork OS Software". This is the
	 * find pattern for the second "show version" check, weighted 30. In that check, a line such as
	 * "GP3600 Series Software," captures "GP3600".
	 */
	private static final Pattern BDCOM_PATTERN_2 = Pattern.compile("(?i)" +
			"Internetwork (?:Operating System|OS) Software");

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return BdcomOltSpecification.getInstance();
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
				.p2check(Phase2Configuration.P2Check.matchAndFind("show version",
						Matchers.regexp("(?im)^ *BDCOM(?: ?\\(?(?:tm|\u2122)\\)?)? (.+?) Software(?:,|$)"),
						40,
						BDCOM_PATTERN_1))
				.p2check(Phase2Configuration.P2Check.matchAndFind("show version",
						Matchers.regexp("(?im)^ *(GP.+?) Series Software(?:,|$)"),
						30,
						BDCOM_PATTERN_2))
				.build();
		// @formatter:on
	}

	@Override
	protected ResultBuilder resultBuilder() {
		// A match always reports the BDCOM vendor with the OLT device type.
		return new SimpleResultBuilder(DeviceVendor.BDCOM, DeviceType.BDCOM_OLT);
	}
}
