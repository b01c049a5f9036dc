/*
 * Identifies the device in two phases. Phase one only checks the prompt, worth 10. Phase two runs
 * `swversion` and searches for the vendor name in any case. It then runs `slots` for two checks:
 * 30 when a line is just a model such as `MXK 319`, and 20 when such a model appears anywhere.
 */
package net.dravevan.core.drivers.vendors.zhone;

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
public final class ZhoneMxkDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return ZhoneMxkSpecification.getInstance();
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
		return Phase2Configuration.builder()
				.p2check(Phase2Configuration.P2Check.find("swversion", ZHONE))
				.p2check(Phase2Configuration.P2Check.match(
						"slots",
						Matchers.regexp("(?m)^(MXK ?\\d+) ?$"),
						30
				))
				.p2check(Phase2Configuration.P2Check.match(
						"slots",
						Matchers.regexp("(MXK ?\\d+)"),
						20
				))
				.build();
	}

	@Override
	protected ResultBuilder resultBuilder() {
		return new SimpleResultBuilder(DeviceVendor.ZHONE, DeviceType.ZHONE_MXK);
	}

	/**
	 * Case-insensitive, so any capitalisation of the name in the `swversion` output counts.
	 */
	private static final Pattern ZHONE = Pattern.compile("(?i)Zhone");
}
