/*
 * Checks that TailingRegexp reports the last match in the output, with positions and groups
 * counted from the start of the whole string. It also checks that ConditionalTailingRegexp fails
 * while the excluded prompt pattern matches at the tail and succeeds once it no longer does.
 */
package net.dravevan.core.cli.interaction.util.matchers.prompt;

import static org.assertj.core.api.Assertions.assertThat;

import net.sf.expectit.Result;
import net.dravevan.core.cli.prompts.base.GrandstreamBasePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.enable.GrandstreamEnablePrompt;

import org.junit.jupiter.api.Test;

class TailingRegexpTest {

    @Test
    void reportsLastMatchWithAbsolutePositionsAndGroups() {
        String output = "core-sw1 # show clock\r\n10:00:01 UTC\r\ncore-sw1 # show users\r\n  admin vty0\r\ncore-sw1 # ";
        // The output holds the prompt three times, and the learning regex captures the host name
        // in group 1.
        Result r = new TailingRegexp(new GenericEnablePrompt().getPromptRegexForLearning()).matches(output, false);

        int last = output.lastIndexOf("core-sw1 # ");
        assertThat(r.isSuccessful()).isTrue();
        assertThat(r.start()).isEqualTo(last);
        assertThat(r.end()).isEqualTo(output.length());
        // getBefore is everything up to the last prompt, so it includes the two earlier prompts
        // and their commands.
        assertThat(r.getBefore()).isEqualTo(output.substring(0, last));
        assertThat(r.group()).isEqualTo("core-sw1 # ");
        assertThat(r.groupCount()).isEqualTo(1);
        assertThat(r.group(1)).isEqualTo("core-sw1");
        assertThat(r.start(1)).isEqualTo(last);

        // without an end anchor the tail-most occurrence is still the one reported
        Result unanchored = new TailingRegexp("(?m)^core-sw1 #").matches(output, false);
        assertThat(unanchored.start()).isEqualTo(last);

        // The $ anchor needs the prompt at the very end, and this output ends in other text, so
        // there is no match.
        assertThat(new TailingRegexp("(?m)^core-sw1 # $").matches("core-sw1 # show clock\r\n10:00", false).isSuccessful()).isFalse();
    }

    @Test
    void conditionalMatchFailsWhileTheExcludedPromptIsAtTheTail() {
        ConditionalTailingRegexp base = new ConditionalTailingRegexp(new GrandstreamBasePrompt().getPromptRegexForLearning(),
                new GrandstreamEnablePrompt().getPromptRegexForLearning());

        // A configure-mode prompt at the tail matches the excluded pattern, so the base match
        // fails.
        assertThat(base.matches("GWN7813(config)# ", false).isSuccessful()).isFalse();

        String output = "GWN7813(config)# exit\r\nGWN7813# ";
        Result r = base.matches(output, false);
        assertThat(r.isSuccessful()).isTrue();
        assertThat(r.group(1)).isEqualTo("GWN7813");
        // Once a plain prompt is at the tail the match succeeds, and start points to that prompt
        // rather than to the earlier configure prompt.
        assertThat(r.start()).isEqualTo(output.indexOf("GWN7813# "));
    }
}
