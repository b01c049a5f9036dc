/*
 * Recognizes RAD carrier Ethernet switches. Phase one checks the prompt, and phase two reads the
 * device description and accepts it only when the description begins with ETX or ETS. A match is
 * reported as the RAD vendor and carrier Ethernet switch type.
 */
package net.dravevan.core.drivers.vendors.rad;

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

public final class RadCarrierSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

  private static final Logger log = LoggerFactory.getLogger(RadCarrierSwitchDiscoveryDriver.class);

  @Override
  protected Logger logger() {
    return log;
  }

  @Override
  public DeviceFamilySpecification deviceSpecification() {
    return RadCarrierSwitchSpecification.getInstance();
  }

  @Override
  protected Phase1Configuration phase1Configuration() {
    return Phase1Configuration.builder().checkPrompt(true).promptPotential(10).build();
  }

  @Override
  protected Phase2Configuration phase2Configuration() {
    // The lazy capture stops at the first Hw:, Sw:, a comma with an optional space before it, or
    // trailing blanks at line end; for example Description : ETX-2I Hw: 1.0 captures ETX-2I.
    return Phase2Configuration.builder()
        .p2check(Phase2Configuration.P2Check.match(
            "show configure system device-information",
            Matchers.regexp("(?im)^\\h*Description\\h*:\\h*((?:ETX|ETS).+?)(?: Hw:| Sw:| ?,|\\h*$)"),
            30))
        .build();
  }

  @Override
  protected ResultBuilder resultBuilder() {
    return new SimpleResultBuilder(DeviceVendor.RAD, DeviceType.RAD_CARRIER_ETHERNET_SWITCH);
  }
}
