/*
 * Describes how to recognise this device family during discovery. Phase one checks the prompt, and
 * phase two enters enable mode and runs "show system". A positive result is reported with a fixed
 * vendor and device type. It uses the same shared specification instance as the backup driver.
 */
package net.dravevan.core.drivers.vendors.dasan;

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
public final class DasanDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

	@Override
	protected Logger logger() {
		return DasanDiscoveryDriver.log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return DasanSpecification.getInstance();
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
		// The regex needs a line holding Model, a blank, dash or underscore, Name, optional
		// blanks, a colon, then text starting with V. Group 1 takes that text, so "  Model Name :
		// V1234" yields "V1234". (?i) makes the words case-insensitive, and ^ anchors at any line
		// because m is still on at that point.
		return Phase2Configuration.builder()
				.requiresEnable(true)
				.p2check(Phase2Configuration.P2Check.match(
						"show system",
						Matchers.regexp("(?im)^(?-m)\\h*Model[\\h\\-_]Name\\h*:\\h*(V.+)"),
						30))
				.build();
	}

	@Override
	protected ResultBuilder resultBuilder() {
		return new SimpleResultBuilder(DeviceVendor.DASAN, DeviceType.DASAN_OLT);
	}

}
