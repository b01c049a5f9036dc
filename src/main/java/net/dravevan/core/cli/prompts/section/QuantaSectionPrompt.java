/*
 * Defines a section prompt where the learned name sits inside parentheses and is followed by a
 * second parenthesised group and "#".
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class QuantaSectionPrompt extends AbstractPromptDefinition {

	private static final String PREFIX = "\\( ?";
	private static final String LEARN_FRAGMENT = ".+?";
	/**
	 * Allows up to two spaces before "#" after the second group.
	 */
	private static final String SUFFIX = "\\) ?\\(.+?\\) ? ?# ?";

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
