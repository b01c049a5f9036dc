/*
 * Defines a section prompt that starts at a line start, may have an empty learned part, and ends
 * in parenthesised text and "#".
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * SectionPrompt for Positron Gam devices.
 */
public class PositronGamSectionPrompt extends AbstractPromptDefinition {

	/**
	 * Multiline mode lets "^" match after any line break, and it is switched off again right after
	 * the anchor.
	 */
	private static final String PREFIX = "(?m)^(?-m)";
	private static final String LEARN_FRAGMENT = ".*?";
	private static final String SUFFIX = "\\(.+\\)# ?";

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
