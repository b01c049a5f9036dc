/*
 * Checks that a builder made with a fixed vendor and type takes the model from the first capture
 * group and always reports that vendor and type, while one made with nulls still extracts the
 * model but reports no type.
 */
package net.dravevan.core.drivers.cli.result;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

class SimpleResultBuilderTest {

    @Test
    void modelIsGroupOneAndVendorAndTypeAreFixed() {
        // The lazy first group stops at the first space after the leading word, so on this line it
        // captures only "CISCO2901/K9", not the "(revision 1.0)" part.
        Matcher matcher = Pattern.compile("[Cc]isco (.+?) .* ?\\(.+\\) ?.* ?(?:processor)?.+memory")
                .matcher("Cisco CISCO2901/K9 (revision 1.0) with 483328K/40960K bytes of memory.");
        assertThat(matcher.find()).isTrue();

        ResultBuilder builder = new SimpleResultBuilder(DeviceVendor.CISCO, DeviceType.CISCO_IOS_ROUTER);
        assertThat(builder.discoveredModel(matcher.toMatchResult())).isEqualTo("CISCO2901/K9");
        // The argument is ignored when a type was fixed, so any text gives the constructor's type.
        assertThat(builder.discoveredType("anything")).isEqualTo(DeviceType.CISCO_IOS_ROUTER);
        assertThat(builder.discoveredVendor()).isEqualTo(DeviceVendor.CISCO);

        // drivers that work out vendor and type themselves pass nulls
        ResultBuilder open = new SimpleResultBuilder(null, null);
        assertThat(open.discoveredModel(matcher.toMatchResult())).isEqualTo("CISCO2901/K9");
        assertThat(open.discoveredType("CISCO2901/K9")).isNull();
    }
}
