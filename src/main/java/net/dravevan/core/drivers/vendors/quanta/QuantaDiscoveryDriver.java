/*
 * Identifies Quanta switches in two phases. Phase one checks the CLI prompt. Phase two enters
 * enable mode, runs show version and looks in its output for a Machine Model line and for a family
 * keyword. A device that passes is reported with the Quanta vendor and switch type, while prompts
 * and paging come from the shared Quanta specification.
 */
package net.dravevan.core.drivers.vendors.quanta;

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

public final class QuantaDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

  private static final Logger log = LoggerFactory.getLogger(QuantaDiscoveryDriver.class);

  /**
   * The alternation accepts any one of the three words, so one occurrence of any of them satisfies
   * this pattern.
   */
  private static final Pattern PHASE2_REGEX = Pattern.compile("VxWorks|Quanta|Broadcom");

  @Override
  protected Logger logger() {
    return log;
  }

  @Override
  public DeviceFamilySpecification deviceSpecification() {
    return QuantaSpecification.getInstance();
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
    // The capture group takes the rest of the line after the dotted leader, since .+ stops at a
    // line break, and at least one dot must separate label and value; for example Machine Model
    // ..... XS-24 captures XS-24.
    return Phase2Configuration.builder()
        .requiresEnable(true)
        .p2check(Phase2Configuration.P2Check.matchAndFind(
            "show version",
            Matchers.regexp("Machine Model\\h*\\.+\\h*(.+)"),
            20,
            PHASE2_REGEX))
        .build();
  }

  @Override
  protected ResultBuilder resultBuilder() {
    return new SimpleResultBuilder(DeviceVendor.QUANTA, DeviceType.QUANTA_SWITCH);
  }
}
