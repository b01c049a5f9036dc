/*
 * Keeps the controller phase-1 checks but overrides phase 2. The model captured from 'show
 * version' must begin with 'S' followed by digits, or match ADDITIONAL_MODELS, instead of starting
 * with 6 or 7. Matches are reported as mobility access switches.
 */
package net.dravevan.core.drivers.vendors.aruba;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class ArubaMobilityAccessSwitchDiscoveryDriver extends AbstractArubaWifiControllerDiscoveryDriver {

	private static final Logger log = LoggerFactory.getLogger(ArubaMobilityAccessSwitchDiscoveryDriver.class);

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return ArubaMobilityAccessSwitchSpecification.getInstance();
	}

	@Override
	protected Phase2Configuration phase2Configuration() {
		// The optional '-...' part is lazy, so it grows only until the closing ')', ',' or space
		// can match. For example, 'MODEL: ArubaS3500-24P)' captures 'S3500-24P'.
		return Phase2Configuration.builder()
				.requiresEnable(true)
				.p2check(Phase2Configuration.P2Check.matchAndFind(
						"show version",
						Matchers.regexp("(?i)ArubaOS.+MODEL: (?:Aruba)?(S\\d+(?:-.*?)?" + MODEL_SUFFIXES
								+ "|" + ADDITIONAL_MODELS + ")[), ]"),
						30,
						PHASE2_REGEX))
				.build();
	}

	@Override
	protected ResultBuilder resultBuilder() {
		return new SimpleResultBuilder(
				DeviceVendor.ARUBA, DeviceType.ARUBA_MOBILITY_ACCESS_SWITCH
		);
	}
}
