/*
 * Identifies Harmonic NSG devices in two phases. Phase one scores the prompt along with an
 * optional welcome banner. Phase two sends `version` and matches a part-number line. A hit is
 * reported as vendor HARMONIC, type HARMONIC_NSG via SimpleResultBuilder.
 */
package net.dravevan.core.drivers.vendors.harmonic;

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

public final class HarmonicDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

	private static final Logger log = LoggerFactory.getLogger(HarmonicDiscoveryDriver.class);

	/**
	 * With (?i) the banner matches in any letter case, and the find can hit it anywhere in the
	 * received text.
	 */
	private static final Pattern PHASE1_PATTERN = Pattern.compile("(?i)Welcome to nsg-exo CLI");

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return HarmonicSpecification.getInstance();
	}

	@Override
	protected Phase1Configuration phase1Configuration() {
		return Phase1Configuration.builder()
				.checkPrompt(true)
				.promptPotential(20)
				.optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN, 20))
				.build();
	}

	@Override
	protected Phase2Configuration phase2Configuration() {
		return Phase2Configuration.builder()
				.p2check(Phase2Configuration.P2Check.match(
						"version",
						Matchers.regexp("(?m)^P\\/N: ?(NSG.{1,32})"),
						30))
				.build();
	}

	@Override
	protected ResultBuilder resultBuilder() {
		return new SimpleResultBuilder(DeviceVendor.HARMONIC, DeviceType.HARMONIC_NSG);
	}
}
