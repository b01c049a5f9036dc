/*
 * Supplies section-prompt regex pieces and, for long learned prompts, accepts shortened copies of
 * the prompt as well.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.cli.prompts.util.PromptShortener;

public final class TplinkSwitchSectionPrompt extends AbstractPromptDefinition {

	private static final String PREFIX = "";
	private static final String LEARN_FRAGMENT = ".+?";
	private static final String SUFFIX = " ?\\(.+\\) ?# ?";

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

	@Override
	public String getPromptRegex(String learnedString, boolean withEOS) {
		// Above 12 chars, e.g. 25, the shortener accepts the first 12, 20 or 21 chars or all 25,
		// each quoted literally; withEOS appends "$" after the suffix.
		if (learnedString.length() > 12) {
			return PromptShortener.getPromptRegexWithShorts(
					getPrefixRegex(), learnedString, getSuffixRegex() + (withEOS ? "$" : ""));
		} else {
			return super.getPromptRegex(learnedString, withEOS);
		}
	}
}
