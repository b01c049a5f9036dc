package net.dravevan.core.drivers.vendors.microsens;

import static org.assertj.core.api.Assertions.assertThat;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;

import org.junit.jupiter.api.Test;

/**
 * The echo matcher the Microsens specification gives the output collector: it recognises the echo
 * of a dotted command and leaves commands without a dot to the default echo matching.
 */
class MicrosensCommandEchoMatcherFactoryTest {

    private static final String PROMPT = "(?m)^(?-m)>> ?";

    private static Matcher<Result> echoOf(String command) {
        return MicrosensSpecification.getInstance().getCommandEchoMatcherFactory().from(command, PROMPT);
    }

    @Test
    void matchesTheEchoOfADottedCommandWithAnArgument() throws Exception {
        Result result = echoOf("LOG.ENA 7").matches("LOG.ENA 7\r\nLogging enabled\r\n", false);

        assertThat(result.isSuccessful()).isTrue();
        assertThat(result.group()).isEqualTo("LOG.ENA 7");
    }

    @Test
    void leavesACommandWithoutADotUnmatchedWhenTheOutputHasOne() throws Exception {
        Result result = echoOf("help").matches("help\r\nSh.AC   show all configuration\r\n", false);

        assertThat(result.isSuccessful()).isFalse();
    }
}
