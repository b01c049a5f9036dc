/*
 * Identifies Infinet WANFleX devices with three checks: a server identity test for "WANFleX", a
 * phase 1 prompt check with an optional search for "InfiNet", and a phase 2 "sys info" query that
 * runs without enable mode. The phase 2 query is matched against a "System ... WANFleX" line.
 * Results carry vendor INFINET and type INFINET_WANFLEX.
 */
package net.dravevan.core.drivers.vendors.infinet;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class InfinetDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(InfinetDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return InfinetSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_1, 10))
                .build();
    }

    /**
     * Both sides are lowercased before the substring test, so any letter case matches; an identity
     * such as "SSH-2.0-WANFLEX" returns true.
     */
    @Override
    public boolean serverIdentityCheck(String identity) {
        return identity.toLowerCase().contains("WANFleX".toLowerCase());
    }

    @Override
    protected Phase2Configuration phase2Configuration() {

        return Phase2Configuration.builder()
                .requiresEnable(false)
                .p2check(Phase2Configuration.P2Check.match("sys info",
                        Matchers.regexp(PHASE2_PATTERN_1), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.INFINET, DeviceType.INFINET_WANFLEX);
    }

    /**
     * The (?i) flag makes the search case-insensitive, so "INFINET" or "infinet" anywhere in the
     * text also matches.
     */
    private static final Pattern PHASE1_PATTERN_1 = Pattern.compile("(?i)InfiNet");
    /**
     * \h++ possessively consumes the whitespace after "System". The lazy group then captures up to
     * the first following " WANFleX", matched in any case. For example, "System  ABC-1 WANFleX
     * H11" captures "ABC-1".
     */
    private static final Pattern PHASE2_PATTERN_1 = Pattern.compile("(?i)System\\h++(.+?) WANFleX");
}
