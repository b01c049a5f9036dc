/*
 * Holds the three regex pieces of an SR Linux prompt, along with a hand-written builder that fills
 * them. Only the prefix is rewritten during construction, so that each "\n" in it accepts any line
 * ending; the learn and suffix pieces are returned exactly as given.
 */
package net.dravevan.core.drivers.vendors.nokia;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class NokiaSrLinuxPromptDefinition extends AbstractPromptDefinition {

    private final String prefixRegex;
    private final String learnRegex;
    private final String suffixRegex;

    public NokiaSrLinuxPromptDefinition(final String prefixRegex, final String learnRegex, final String suffixRegex) {
        // A null prefix throws NullPointerException here, so the builder must be given prefixRegex
        // before build is called.
        this.prefixRegex = replaceNewlines(prefixRegex);

        this.learnRegex = learnRegex;
        this.suffixRegex = suffixRegex;
    }

    /**
     * Replaces each two-character regex text "\n" with "(?:\r\n|\r|\n)". The search pattern
     * matches a backslash followed by n, and the replacement's backslashes are escaped, so "a\nb"
     * becomes "a(?:\r\n|\r|\n)b" as literal regex text. Other escapes such as "\h" are left
     * untouched.
     */
    private static String replaceNewlines(final String input) {
        return input.replaceAll("\\\\n", "(?:\\\\r\\\\n|\\\\r|\\\\n)");
    }

    public static NokiaSrLinuxPromptDefinitionBuilder builder() {
        return new NokiaSrLinuxPromptDefinitionBuilder();
    }

    @Override
    public String getPrefixRegex() {
        return prefixRegex;
    }

    @Override
    public String getLearnRegex() {
        return learnRegex;
    }

    @Override
    public String getSuffixRegex() {
        return suffixRegex;
    }

    public static class NokiaSrLinuxPromptDefinitionBuilder {
        private String prefixRegex;
        private String learnRegex;
        private String suffixRegex;

        NokiaSrLinuxPromptDefinitionBuilder() {
        }

        public NokiaSrLinuxPromptDefinitionBuilder prefixRegex(final String prefixRegex) {
            this.prefixRegex = prefixRegex;
            return this;
        }

        public NokiaSrLinuxPromptDefinitionBuilder learnRegex(final String learnRegex) {
            this.learnRegex = learnRegex;
            return this;
        }

        public NokiaSrLinuxPromptDefinitionBuilder suffixRegex(final String suffixRegex) {
            this.suffixRegex = suffixRegex;
            return this;
        }

        /**
         * Passes the fields as they are, so an unset learn or suffix piece stays null.
         */
        public NokiaSrLinuxPromptDefinition build() {
            return new NokiaSrLinuxPromptDefinition(this.prefixRegex, this.learnRegex, this.suffixRegex);
        }

        @Override
        public String toString() {
            return "NokiaSrLinuxPromptDefinition.NokiaSrLinuxPromptDefinitionBuilder(prefixRegex=" + this.prefixRegex + ", learnRegex=" + this.learnRegex + ", suffixRegex=" + this.suffixRegex + ")";
        }
    }
}
