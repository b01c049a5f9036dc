/*
 * Identifies TRENDnet switches in two phases. Phase one only checks the login prompt. Phase two
 * enters enable mode, runs "show model", and needs both a "Product" line whose value starts with
 * "TI" and a "Vendor: TRENDnet" line. A matching device is reported with the TRENDnet vendor and
 * switch device type.
 */
package net.dravevan.core.drivers.vendors.trendnet;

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

public final class TrendnetDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

  private static final Logger log = LoggerFactory.getLogger(TrendnetDiscoveryDriver.class);

  @Override
  protected Logger logger() {
    return log;
  }

  @Override
  public DeviceFamilySpecification deviceSpecification() {
    return TrendnetSpecification.getInstance();
  }

  @Override
  protected Phase1Configuration phase1Configuration() {
    // No optional banner regex is configured, so phase one rests on the prompt check with a
    // potential of 10.
    return Phase1Configuration.builder().checkPrompt(true).promptPotential(10).build();
  }

  @Override
  protected Phase2Configuration phase2Configuration() {
    // The expect matcher captures the product value in group 1, case-insensitively and per line: "
    // Product : TI-ABC  " yields "TI-ABC", because the lazy group stops before the trailing
    // spaces. PHASE2_PATTERN must also be found in the same output.
    return Phase2Configuration.builder().requiresEnable(true).p2check(Phase2Configuration.P2Check.matchAndFind("show model", Matchers.regexp("(?im)^\\h*Product\\h*:\\h*(TI.+?)\\h*$"), 30, PHASE2_PATTERN)).build();
  }

  @Override
  protected ResultBuilder resultBuilder() {
    return new SimpleResultBuilder(DeviceVendor.TRENDNET, DeviceType.TRENDNET_SWITCH);
  }

  /**
   * Case-insensitive and multi-line, so a line like "  vendor: trendnet" matches anywhere in the
   * output. There is no end anchor, so text after the vendor name is allowed.
   */
  private static final Pattern PHASE2_PATTERN = Pattern.compile("(?im)^\\h*Vendor\\h*:\\h*TRENDnet");

}
