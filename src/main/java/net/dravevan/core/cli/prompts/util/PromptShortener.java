package net.dravevan.core.cli.prompts.util;

public final class PromptShortener {

	/**
	 * A workaround for TP-Link prompt validation. Under certain conditions, the prompt suddenly changes
	 * when you go to configure mode, from a normal one to a shortened form. The condition is unknown,
	 * but normally, the prompt gets shortened to the first 12 chars of the normal one.
	 *
	 * @return Prompt regex which contains shortened prompts as alternatives
	 */
	public static String getPromptRegexWithShorts(String prefixRegex, String learnedString, String suffixRegex) {

		// The first alternative always takes 12 characters, so shorter prompts cannot be handled.
		if (learnedString.length() < 12) {
			throw new IllegalArgumentException("This class should never be called with a prompt shorter than 12 characters");
		}

		// Each alternative is quoted with \Q...\E so regex characters in the prompt match
		// literally. A 25-character prompt yields alternatives of 12, 20, 21 and 25 characters.
		StringBuilder regex = new StringBuilder().append(prefixRegex).append("(?:").append("\\Q")
				.append(learnedString, 0, 12).append("\\E|");

		// The strict comparisons mean a prompt of exactly 20 or 21 characters is not added twice.
		if (learnedString.length() > 20) {
			regex.append("\\Q");
			regex.append(learnedString, 0, 20);
			regex.append("\\E|");
		}

		if (learnedString.length() > 21) {
			regex.append("\\Q");
			regex.append(learnedString, 0, 21);
			regex.append("\\E|");
		}

		regex.append("\\Q");
		regex.append(learnedString);
		regex.append("\\E");
		regex.append(")");

		regex.append(suffixRegex);

		return regex.toString();
	}

	private PromptShortener() {
	}
}
