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

public final class HpArubaosCxDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

	private static final Logger log = LoggerFactory.getLogger(HpArubaosCxDiscoveryDriver.class);

	// check 'show system' output for Product Name : J... and extract
	// variation exists where the product name is ABC and the model is in the version name
	// example 1: 'Product Name                     : J9365APg'
	// example 2: 'Product Name                     : ABC-JL581-US'
	//            'ArubaOS-CX Version               : GL.10.08.1000'
	static final Pattern PHASE2_MATCHER = Pattern.compile("(?im)Product Name\\h+:\\h*+(?!ABC)(?:J.+? )?(.+?)(?:\\h+|$)");
	/**
	 * Must be found in the "show system" output before PHASE2_MATCHER is used. It matches
	 * "ArubaOS-CX" or "AOS-CX" in any case.
	 */
	static final Pattern PHASE2_CHECK = Pattern.compile("(?i)(?:ArubaOS|AOS)-CX");

	/**
	 * Captures the version value with trailing horizontal whitespace trimmed. "AOS-CX Version :
	 * GL.10.08.1000  " gives "GL.10.08.1000".
	 */
	static final Pattern PHASE2_MATCHER_VARIANT_2 = Pattern.compile("(?im)(?:ArubaOS|AOS)-CX Version\\h+:\\h*+(.+?)\\h*$");
	/**
	 * Accepts only an "ABC" product name. PHASE2_MATCHER rejects that name through "(?!ABC)", so
	 * at most one variant fits a given output.
	 */
	static final Pattern PHASE2_CHECK_VARIANT_2 = Pattern.compile("(?im)Product Name\\h+:\\h*+ABC");

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return HpArubaosCxSpecification.getInstance();
	}

	@Override
	protected Phase1Configuration phase1Configuration() {
		// No banner regex is used, so phase 1 relies on the prompt alone.
		return Phase1Configuration.builder()
				.checkPrompt(true)
				.promptPotential(10)
				.build();
	}

	@Override
	protected Phase2Configuration phase2Configuration() {
		// Both checks send "show system". They differ only in which pattern extracts the model and
		// which must be present.
		return Phase2Configuration.builder()
				.requiresEnable(true)
				// from PHASE2_MATCHER retrieve the template group
				// .. and ensure the PHASE2_CHECK pattern is present before doing so..
				// example template: 'J9365APg' or 'JL---' or 'AS6300'
				.p2check(Phase2Configuration.P2Check.matchAndFind(
						"show system",
						Matchers.regexp(PHASE2_MATCHER),
						30,
						PHASE2_CHECK))
				// variant 2 ::
				.p2check(Phase2Configuration.P2Check.matchAndFind(
						"show system",
						Matchers.regexp(PHASE2_MATCHER_VARIANT_2),
						30,
						PHASE2_CHECK_VARIANT_2))
				.build();
	}

	@Override
	protected ResultBuilder resultBuilder() {
		return new SimpleResultBuilder(DeviceVendor.HP, DeviceType.ARUBA_OS_CX);
	}
}
