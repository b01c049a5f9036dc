/*
 * Identifies Aruba instant access points in two phases. Phase 1 relies on the prompt alone. Phase
 * 2 enters enable mode, runs 'show about', captures the type text and pairs it with PHASE2_REGEX.
 * Results are reported as Aruba vendor and the IAP device type.
 */
package net.dravevan.core.drivers.vendors.aruba;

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

public final class ArubaIapDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

	private static final Logger log = LoggerFactory.getLogger(ArubaIapDiscoveryDriver.class);

	/**
	 * Unanchored and case-sensitive, so either product string may appear anywhere in the output.
	 */
	private static final Pattern PHASE2_REGEX = Pattern.compile(
			"Aruba Operating System|ArubaOS"
	);

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return ArubaIapSpecification.getInstance();
	}

	@Override
	protected Phase1Configuration phase1Configuration() {
		// Uses a prompt potential of 10, against 20 in the gateway and controller drivers, and has
		// no extra banner regex.
		return Phase1Configuration.builder()
				.checkPrompt(true)
				.promptPotential(10)
				.build();
	}

	@Override
	protected Phase2Configuration phase2Configuration() {
		// The capture runs from 'Type' (capital or lowercase T), at least one space or tab, a
		// colon and optional spaces, to the end of that line. For example, 'Type : 315' captures
		// '315'.
		return Phase2Configuration.builder()
				.requiresEnable(true)
				.p2check(Phase2Configuration.P2Check.matchAndFind(
						"show about",
						Matchers.regexp("[Tt]ype\\h+:\\h*(.+)"),
						30,
						PHASE2_REGEX
				)).build();
	}

	@Override
	protected ResultBuilder resultBuilder() {
		return new SimpleResultBuilder(DeviceVendor.ARUBA, DeviceType.ARUBA_IAP);
	}
}
