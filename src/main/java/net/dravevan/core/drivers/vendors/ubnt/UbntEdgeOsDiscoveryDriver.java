/*
 * Recognises EdgeOS devices in two phases. Phase one checks the prompt with a potential of 20 and
 * looks for the literal banner text "Welcome to EdgeOS". Phase two runs "show version" and expects
 * a "HW model:" line. A match is reported with the UBIQUITI vendor and UBNT_EDGEOS device type.
 */
package net.dravevan.core.drivers.vendors.ubnt;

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

public class UbntEdgeOsDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

  private static final Logger log = LoggerFactory.getLogger(UbntEdgeOsDiscoveryDriver.class);

  /**
   * A case-sensitive literal, searched for anywhere in the output rather than matched as a whole
   * line.
   */
  private static final Pattern PHASE1_REGEX = Pattern.compile("Welcome to EdgeOS");

  @Override
  protected Logger logger() {
    return log;
  }

  @Override
  public DeviceFamilySpecification deviceSpecification() {
    return UbntEdgeOsSpecification.getInstance();
  }

  @Override
  protected Phase1Configuration phase1Configuration() {
    return Phase1Configuration.builder().checkPrompt(true).promptPotential(20).optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30)).build();
  }

  @Override
  protected Phase2Configuration phase2Configuration() {
    // At least one space or tab must follow the colon. "HW model:   ABC 123" captures "ABC 123" in
    // group 1, since "." stops at the line end.
    return Phase2Configuration.builder().p2check(Phase2Configuration.P2Check.match("show version", Matchers.regexp("HW model:\\h+(.+)"), 10)).build();
  }

  @Override
  protected ResultBuilder resultBuilder() {
    // Every device that passes both phases is reported with these fixed vendor and type values.
    return new SimpleResultBuilder(DeviceVendor.UBIQUITI, DeviceType.UBNT_EDGEOS);
  }

}
