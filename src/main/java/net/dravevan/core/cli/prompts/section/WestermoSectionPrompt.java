/*
 * Defines a section prompt with no prefix, a lazy learned name, then a colon, more text and "#>".
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class WestermoSectionPrompt extends AbstractPromptDefinition {

	private static final String PREFIX = "";
	private static final String LEARN_FRAGMENT = ".+?";
	/**
	 * The lazy learned part stops at the first colon after which ".+?#>" can still match.
	 */
	private static final String SUFFIX = ":.+?#> ?";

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
