/*
 * Identifies Accedian devices in two phases: a prompt check weighted 20, then the output of "board
 * show info" must carry an AMN or AMO product name. The result is reported as vendor ACCEDIAN with
 * type ACCEDIAN_METRONID.
 */
package net.dravevan.core.drivers.vendors.accedian;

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

public final class AccedianDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AccedianDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AccedianSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The regex turns multiline mode off after the leading ^, which still anchors at a line
        // start. It accepts "Product", an optional space, hyphen or underscore, then "Name", a
        // colon and a value starting with AMN or AMO. For example, "product_name : AMN-1000"
        // captures "AMN-1000", since matching ignores case and the capture runs to the end of the
        // line.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("board show info",
                        Matchers.regexp("(?im)^(?-m)\\h*Product[\\h\\-_]?Name\\h*:\\h*(AMN.+|AMO.+)"), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ACCEDIAN, DeviceType.ACCEDIAN_METRONID);
    }
}
