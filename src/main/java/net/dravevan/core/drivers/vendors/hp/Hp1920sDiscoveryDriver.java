/*
 * Detects HP 1920S switches. Phase one scores only the prompt. Phase two, in enable mode, has one
 * check for `show sysinfo` and one for `show hardware`, and both use the same model pattern. A hit
 * is reported as vendor HP, type HP_1920S.
 */
package net.dravevan.core.drivers.vendors.hp;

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

public final class Hp1920sDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

	private static final Logger log = LoggerFactory.getLogger(Hp1920sDiscoveryDriver.class);

	/**
	 * Needs "HP" or "HPE", then "1920S" plus the shortest text before " J", then a comma and more
	 * text. Group 1 is the model. Example: "HPE OfficeConnect Switch 1920S 24G 2SFP J9999A, rev"
	 * gives "1920S 24G 2SFP".
	 */
	private static final Pattern PHASE2_MATCHER = Pattern.compile("HPE?.+(1920S.+?) J.+,.+");

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return Hp1920sSpecification.getInstance();
	}

	@Override
	protected Phase1Configuration phase1Configuration() {
		// No banner regex is configured, so phase one rests on the prompt check alone.
		return Phase1Configuration.builder()
				.checkPrompt(true)
				.promptPotential(20)
				.build();
	}

	@Override
	protected Phase2Configuration phase2Configuration() {
		return Phase2Configuration.builder()
				.requiresEnable(true)
				.p2check(Phase2Configuration.P2Check.match(
						"show sysinfo",
						Matchers.regexp(PHASE2_MATCHER),
						30))
				.p2check(Phase2Configuration.P2Check.match(
						"show hardware",
						Matchers.regexp(PHASE2_MATCHER),
						30))
				.build();
	}

	@Override
	protected ResultBuilder resultBuilder() {
		return new SimpleResultBuilder(DeviceVendor.HP, DeviceType.HP_1920S);
	}
}
