/*
 * Identifies Eltex MES, ME and ESR devices. Phase 1 relies only on the prompt. Phase 2 enters
 * enable mode and sends "show system", capturing a model name. The anonymous result builder then
 * maps that name to a device type by its prefix.
 */
package net.dravevan.core.drivers.vendors.eltex;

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

public final class EltexDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(EltexDiscoveryDriver.class);

    /**
     * Pattern.quote makes each dot literal, so only this exact dotted text matches, not the same
     * digits with other characters between them.
     */
    private static final Pattern OID_PATTERN = Pattern.compile(Pattern.quote("1.3.6.1.4.1.35265"));

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return EltexSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(
                        Phase2Configuration.P2Check.matchAndFind(
                                "show system",
                                Matchers.regexp("(?i)System Description:\\h*((?:MES?|ESR).+?)\\h"),
                                40,
                                OID_PATTERN))
                .p2check(
                        Phase2Configuration.P2Check.match(
                                "show system",
                                Matchers.regexp("(?im)^\\h*\\d+\\h+((?:MES?|ESR).{1,24}?)\\h"),
                                20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // The type is left null here because discoveredType below chooses it from the captured
        // model.
        return new SimpleResultBuilder(DeviceVendor.ELTEX, null) {
            @Override
            public DeviceType discoveredType(final String model) {
                // "mes" must be tested before "me", since every "mes…" name also starts with "me".
                // Swapping them would report "MES2324" as ELTEX_MES's neighbour ELTEX_ME.
                // Lowercasing lets "mes2324" and "MES2324" map alike.
                if (model.toLowerCase().startsWith("mes")) {
                    return DeviceType.ELTEX_MES;
                } else if (model.toLowerCase().startsWith("me")) {
                    return DeviceType.ELTEX_ME;
                } else if (model.toLowerCase().startsWith("esr")) {
                    return DeviceType.ELTEX_ESR;
                }

                // A model that starts with none of the three prefixes ends discovery with
                // IllegalStateException rather than returning a type.
                throw new IllegalStateException("Unsupported Eltex device");
            }
        };
    }
}
