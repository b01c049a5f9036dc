/*
 * Discovery base for HP devices running Comware. Phase one looks for the manufacturer name, and
 * phase two sends `display version` and captures the text before "uptime". The anonymous result
 * builder shortens that text into a model and keeps the full text. It then picks the switch or
 * non-switch type supplied by subclasses.
 */
package net.dravevan.core.drivers.vendors.hp;

import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.vendors.comware.AbstractComwareDiscoveryDriver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

abstract class AbstractHpComwareDiscoveryDriver extends AbstractComwareDiscoveryDriver {

	private static final Logger log = LoggerFactory.getLogger(AbstractHpComwareDiscoveryDriver.class);
	private static final Pattern PHASE1_REGEX = Pattern.compile("Hewlett Packard|Hewlett-Packard");
	/**
	 * Group 1 is greedy, so it takes everything after "HP " or "HPE " up to " uptime". The comma
	 * is optional, which leaves a trailing comma inside the group, as in "5130 24G Switch,".
	 */
	private static final Pattern PHASE2_REGEX = Pattern.compile("HPE? (.+),? uptime");

	/**
	 * Matched case-insensitively against the whole text. Group 1 is the shortest prefix before "
	 * switch" or " routing switch". Example: "5130 24G Switch," gives "5130 24G".
	 */
	private static final Pattern DISCOVERED_MODEL_REGEX = Pattern.compile("(?i)(.+?) (?:routing )?switch.*");

	@Override
	protected Pattern phase1Regex() {
		return PHASE1_REGEX;
	}

	@Override
	protected String phase2Command() {
		return "display version";
	}

	@Override
	protected Matcher<Result> phase2Matcher() {
		return Matchers.regexp(PHASE2_REGEX);
	}

	protected abstract DeviceType getComwareSwitch();

	protected abstract DeviceType getComwareOther();

	@Override
	protected ResultBuilder resultBuilder() {
		// The fixed type is null; discoveredType is overridden below to choose one.
		return new SimpleResultBuilder(DeviceVendor.HP, null) {

			// Set by discoveredModel and read by discoveredType, so discoveredModel must run first
			// on the same builder. Each resultBuilder() call creates a fresh builder.
			private String fullModel;

			@Override
			public DeviceType discoveredType(String model) {

				// Tests the full captured text for "switch" in any case, not the shortened model
				// argument.
				if (fullModel.matches("(?i).*switch.*")) {
					return getComwareSwitch();
				} else {
					return getComwareOther();
				}
			}

			@Override
			public String discoveredModel(MatchResult result) {
				fullModel = result.group(1);

				java.util.regex.Matcher matcher = DISCOVERED_MODEL_REGEX.matcher(fullModel);

				if (matcher.matches()) {
					return matcher.group(1);
				}

				// When there is no "switch" word, the full captured text becomes the model
				// unchanged.
				return fullModel;
			}
		};
	}
}
