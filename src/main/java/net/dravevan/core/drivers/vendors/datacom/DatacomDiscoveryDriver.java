/*
 * Identifies this device family during discovery in two phases. Phase one checks the prompt and
 * can also look for a welcome banner. Phase two holds two command checks, each matching a model
 * regex against show output. A positive result carries a fixed vendor and device type.
 */
package net.dravevan.core.drivers.vendors.datacom;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

@Slf4j
public final class DatacomDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {


	/**
	 * Case-insensitive, so the banner matches in any letter case; it is given as an optional
	 * phase-one check, not a required one.
	 */
	private static final Pattern PHASE1_PATTERN_1 = Pattern.compile("(?i)Welcome to the DmOS");

	@Override
	protected Logger logger() {
		return DatacomDiscoveryDriver.log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return DatacomSpecification.getInstance();
	}

	@Override
	protected Phase1Configuration phase1Configuration() {
		return Phase1Configuration.builder()
				.checkPrompt(true)
				.promptPotential(10)
				.optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_1, 20))
				.build();
	}

	@Override
	protected Phase2Configuration phase2Configuration() {
		// Neither check sets requiresEnable. The inventory regex captures DM, an optional dash and
		// digits before line end, so "Product Model : DM1234" gives "DM1234". The system regex
		// stops lazily at a comma-blank, a blank or line end, so "Model: DM1234-A, rev" gives
		// "DM1234-A".
		return Phase2Configuration.builder()
				.p2check(Phase2Configuration.P2Check.match(
						"show inventory",
						Matchers.regexp("[Pp]roduct [Mm]odel\\h+:?\\h(DM\\-?\\d+)\\h?(?m)$"),
						20))
				.p2check(Phase2Configuration.P2Check.match(
						"show system",
						Matchers.regexp("(?i)Model\\h*:?\\h*(DM(?:Switch)?[\\h\\-]?.+?)(?m)(?:,?\\h|$)"),
						20))
				.build();
	}

	@Override
	protected ResultBuilder resultBuilder() {
		return new SimpleResultBuilder(DeviceVendor.DATACOM, DeviceType.DATACOM_DMOS);
	}

}
