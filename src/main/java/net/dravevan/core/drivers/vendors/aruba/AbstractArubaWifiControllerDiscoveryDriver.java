/*
 * Holds the two-phase discovery settings shared by the Aruba controller-style discovery drivers.
 * Phase 1 scores the login prompt and adds an optional 'Last login ... from ...' banner check.
 * Phase 2 enters enable mode, runs 'show version', requires PHASE2_REGEX and captures the model.
 * The model patterns are protected so subclasses can rebuild the phase-2 matcher around a
 * different model prefix while keeping the same suffixes.
 */
package net.dravevan.core.drivers.vendors.aruba;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Aruba WiFi Controller+ Discovery driver
 *
 */
@SuppressWarnings("ThisEscapedInObjectConstruction")
abstract class AbstractArubaWifiControllerDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

	private static final Logger log = LoggerFactory.getLogger(AbstractArubaWifiControllerDiscoveryDriver.class);

	protected static final Pattern PHASE1_REGEX = Pattern.compile(
			"(?i)Last login:.+from.+"
	);

	protected static final Pattern PHASE2_REGEX = Pattern.compile(
			"Aruba Operating System"
	);

	/**
	 * Every part is optional, so this can match an empty string: an optional hyphen, then an
	 * optional region code. For example '-US' matches, and so does nothing after '7010'.
	 */
	protected static final Pattern MODEL_SUFFIXES = Pattern.compile(
			"-?(?:US|EG|RW|IL|JP|RU)?"
	);

	/**
	 * Matches names such as 'MC-VA-250' through the numeric branch, or 'MM-HW-US' through the
	 * suffix branch. The hyphens are escaped because this text is spliced into other patterns.
	 */
	protected static final Pattern ADDITIONAL_MODELS = Pattern.compile(
			"(?:M[MC]\\-[HV][AW](?:-\\d+K?|" + MODEL_SUFFIXES.pattern() + ")?)"
	);

	@Override
	protected Phase1Configuration phase1Configuration() {
		return Phase1Configuration.builder()
				.checkPrompt(true)
				.promptPotential(20)
				.optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 10))
				.build();
	}

	@Override
	protected Phase2Configuration phase2Configuration() {
		return Phase2Configuration.builder()
				.requiresEnable(true)
				.p2check(Phase2Configuration.P2Check.matchAndFind(
						"show version",
						Matchers.regexp("(?i)ArubaOS.+MODEL: (?:Aruba)?([67]\\d+" + MODEL_SUFFIXES
								+ "|" + ADDITIONAL_MODELS + ")[), ]"),
						30,
						PHASE2_REGEX
				))
				.build();
	}
}
