/*
 * Discovers Halon security routers in a single phase, scoring the device prompt and requiring a
 * banner match. A hit is reported as vendor HALON, type HALON_SECURITYROUTER through a
 * SimpleResultBuilder. Prompts and modes come from the same shared specification the Halon backup
 * driver uses.
 */
package net.dravevan.core.drivers.vendors.halon;

import java.util.regex.Pattern;

import net.dravevan.core.drivers.cli.AbstractConfigurableCliP1DiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class HalonSecurityrouterDiscoveryDriver extends AbstractConfigurableCliP1DiscoveryDriver {

	private static final Logger log = LoggerFactory.getLogger(HalonSecurityrouterDiscoveryDriver.class);
	/**
	 * Finds "SR ", then the shortest text before " (", then a parenthesised part, with "Halon "
	 * optional in front. Group 1 is greedy, so it runs to the last ")" on the line. Example:
	 * "Halon SR 5.2 (build x)" gives "build x".
	 */
	private static final Pattern PHASE1_REGEX = Pattern.compile("(?:Halon )?SR .+? \\((.+)\\)");

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return HalonSecurityrouterSpecification.getInstance();
	}

	@Override
	protected Phase1Configuration phase1Configuration() {
		// The banner regex is registered as required here, while the Harmonic driver registers its
		// banner as optional.
		return Phase1Configuration.builder()
				.checkPrompt(true)
				.promptPotential(10)
				.requiredRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
				.build();
	}

	@Override
	protected ResultBuilder resultBuilder() {
		return new SimpleResultBuilder(DeviceVendor.HALON, DeviceType.HALON_SECURITYROUTER);
	}
}
