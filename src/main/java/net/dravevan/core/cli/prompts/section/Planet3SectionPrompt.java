/*
 * Defines the section prompt with no prefix, a lazy learned part, and a suffix that accepts either
 * of two trailing forms.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class Planet3SectionPrompt extends AbstractPromptDefinition {

	private static final String PREFIX = "";
	private static final String LEARN_FRAGMENT = ".+?";
	/**
	 * Matches either parenthesised text followed by "#", or an optional case-insensitive config
	 * tag, an underscore, some text and "#".
	 */
	private static final String SUFFIX = "(?:(?: ?\\(.+\\) ?# ?)|(?:(?i)(?:_cfg|conf|config)?_(?:.+?)# ?))";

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
