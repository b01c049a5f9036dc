/*
 * Recognizes RAy radios. Phase one checks the prompt and can also look for the RAy welcome banner.
 * Phase two runs uname -a and cli_info_station, whose output must name a RAy model. Matching
 * devices are reported with the RACOM vendor and RAy type, and the shared RAy specification
 * supplies prompts and paging.
 */
package net.dravevan.core.drivers.vendors.racom;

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

public final class RacomRayDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

  private static final Logger log = LoggerFactory.getLogger(RacomRayDiscoveryDriver.class);

  /**
   * Matches a banner such as Welcome to Command Line Interface (CLI) on host1: RAy2-17, where the
   * word before the colon may be any run of word characters.
   */
  private static final Pattern PHASE1_PATTERN_1 = Pattern.compile("Welcome to Command Line Interface \\(CLI\\) on \\w+: RAy.+");

  /**
   * Both matchers capture a token starting with RAy followed by letters, digits, underscores or
   * hyphens: Linux RAy3-24 yields RAy3-24, and so does Product code:RAy3-24 because the space is
   * optional.
   */
  private static final Pattern PHASE2_MATCHER_1 = Pattern.compile("Linux (RAy[\\w-]+)");
  private static final Pattern PHASE2_MATCHER_2 = Pattern.compile("Product code: ?(RAy[\\w-]+)");

  @Override
  public DeviceFamilySpecification deviceSpecification() {
    return RacomRaySpecification.getInstance();
  }

  @Override
  protected Logger logger() {
    return log;
  }

  @Override
  protected Phase1Configuration phase1Configuration() {
    return Phase1Configuration.builder()
        .checkPrompt(true)
        .promptPotential(10)
        .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_1, 20))
        .build();
  }

  @Override
  protected Phase2Configuration phase2Configuration() {
    return Phase2Configuration.builder()
        .p2check(Phase2Configuration.P2Check.match("uname -a", Matchers.regexp(PHASE2_MATCHER_1), 20))
        .p2check(Phase2Configuration.P2Check.match("cli_info_station", Matchers.regexp(PHASE2_MATCHER_2), 30)).build();
  }

  @Override
  protected ResultBuilder resultBuilder() {
    return new SimpleResultBuilder(DeviceVendor.RACOM, DeviceType.RACOM_RAY);
  }
}
