/*
 * Identifies devices of the CASA_VCCAP family in two phases. Phase 1 checks the prompt with a
 * potential of 10. Phase 2 sends "show version" and looks for PHASE2_CHECKER, then sends "show
 * system" and matches its output against PHASE2_MATCHER. A recognised device is reported through a
 * SimpleResultBuilder fixed to vendor CASA and type CASA_VCCAP, and the CLI details come from the
 * shared CasaCcapSpecification.
 */
package net.dravevan.core.drivers.vendors.casa;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration.P2Check;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * Discovery semi-interactive driver implementation for Casa vCCAP devices.
 */
public final class CasaCcapDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CasaCcapDiscoveryDriver.class);
    /**
     * The i flag makes this case-insensitive, so "vccap" or "VCCAP" anywhere in the output is
     * found. The m flag has no effect here because the pattern has no anchors.
     */
    private static final Pattern PHASE2_CHECKER = Pattern.compile("(?im)vCCAP");
    /**
     * With m, $ ends each line, so the lazy group takes the rest of the Product line: "Product:
     * ABC 12\nNext" captures "ABC 12". \h+ needs at least one space or tab after the colon.
     */
    private static final Pattern PHASE2_MATCHER = Pattern.compile("(?im)Product:\\h+(.+?)$");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CasaCcapSpecification.getInstance();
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
                .p2check(P2Check.find("show version", PHASE2_CHECKER))
                .p2check(P2Check.match("show system", Matchers.regexp(PHASE2_MATCHER), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CASA, DeviceType.CASA_VCCAP);
    }
}
