/*
 * Defines a section prompt that begins at a line start with "(", takes the learned name, then ")
 * (", more text, ")" and "#".
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Section prompt for EdgeSwitches
 */
public final class UbntEsSectionPrompt extends AbstractPromptDefinition {

	private static final String PREFIX = "(?m)^(?-m)\\(";
	/**
	 * Greedy, unlike most section prompts, so the name runs to the last ") (" that still lets the
	 * suffix match.
	 */
	private static final String LEARN_FRAGMENT = ".+";
	private static final String SUFFIX = "\\) \\(.+\\) ?# ?";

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
