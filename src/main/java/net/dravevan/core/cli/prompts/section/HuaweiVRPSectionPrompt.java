/*
 * Supplies regex fragments for a bracketed prompt, optionally preceded by "HRP_M" or "HRP_S". The
 * name must contain an ASCII letter, and the suffix is text ending in ']' with an optional
 * trailing space.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// TEST8500_new]
// [~HUAWEI-Vlanif208]
// [*ANTQB-MA5800-AF-1-v-GE0/5/5]
// [ROUTER-GigabitEthernet0/0/0]
// [top]
// [10G-RSP-RTR-NGN2-3-1GbE-TDDR]
// [-HRP_M-DLVRT100-]
// [~HRP_S-DLVRT100-]
// MGMT[MGMT_L2SW-2]
public final class HuaweiVRPSectionPrompt extends AbstractPromptDefinition {

    /**
     * The "HRP_M"/"HRP_S" text is accepted only before '['. An optional '~' is taken right after
     * the bracket.
     */
    private static final String PREFIX = "(?:HRP_[MS])?\\[~?";

    /**
     * At least one ASCII letter is required, so an all-digit name cannot match, while "[top]" can.
     */
    private static final String LEARN_FRAGMENT = ".*?[a-zA-Z]+.*?";

    /**
     * An optional '-' is followed by at least one character before ']', so a name cannot end right
     * at the bracket.
     */
    private static final String SUFFIX = "-?.+\\] ?";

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
