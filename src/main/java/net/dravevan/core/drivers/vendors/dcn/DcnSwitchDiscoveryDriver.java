/*
 * Identifies this switch family during discovery. Phase one checks the prompt. Phase two runs
 * "show version" once and pairs a line-anchored regex match with a find of the vendor names in
 * PHASE2_REGEX. A positive outcome is reported with a fixed vendor and device type.
 */
package net.dravevan.core.drivers.vendors.dcn;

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
public final class DcnSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

	/**
	 * Each alternative may occur anywhere in the text, and all are case-sensitive except the
	 * single k or K choice in the last one.
	 */
	private static final Pattern PHASE2_REGEX = Pattern.compile("DCN|Digital China Networks|DC YunKe Networks|Yun[kK]e China");

	@Override
	protected Logger logger() {
		return DcnSwitchDiscoveryDriver.log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return DcnSwitchSpecification.getInstance();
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
		// The match regex takes a line containing " Device, " followed by more text, and captures
		// what precedes it. For example, "  X1000 Device, build 5" gives "X1000"; leading blanks
		// are excluded by \h*.
		return Phase2Configuration.builder()
				.p2check(Phase2Configuration.P2Check.matchAndFind(
						"show version",
						Matchers.regexp("(?m)^\\h*(.+) Device, .+"),
						30,
						PHASE2_REGEX
				))
				.build();
	}

	@Override
	protected ResultBuilder resultBuilder() {
		return new SimpleResultBuilder(DeviceVendor.DCN, DeviceType.DCN_SWITCH);
	}

}
