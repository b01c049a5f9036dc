/*
 * Defines the section prompt as three regex pieces: a prefix covering the status lines above the
 * prompt, a lazy learned part, and a trailing hash.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class NokiaSrLinuxSectionPrompt extends AbstractPromptDefinition {

	/**
	 * Optionally skips a "Current mode" line, then requires the candidate banner line, one or two
	 * line breaks, and an optional capital letter with a colon.
	 */
	private static final String PREFIX =
			"(?:Current mode:\\h?\\+\\h.+(?:(?:\\r\\n|\\r|\\n)M)?(?:\\r\\n|\\r|\\n)?)?.*?--\\{\\h\\+\\hcandidate.+?\\}--\\[.+?\\]--(?:\\r\\n|\\r|\\n){1,2}(?:[A-Z]:)?";

	private static final String LEARN_FRAGMENT = ".+?";
	private static final String SUFFIX = "#\\h?";

	@Override
	public String getPrefixRegex() {
		return PREFIX;
	}

	@Override
	public String getLearnRegex() {
		return LEARN_FRAGMENT;
	}

	@Override
	public String getSuffixRegex() {
		return SUFFIX;
	}
}
