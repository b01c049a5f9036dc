/*
 * Sets up CLI backups for the Quanta switch family. It reuses the shared Quanta device
 * specification for prompts and paging, enters enable mode and runs show running-config. The
 * captured text is trimmed by a lead-stripping rule keyed on the '!' character, and sensitive-data
 * stripping is refused.
 */
package net.dravevan.core.drivers.vendors.quanta;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class QuantaBackupDriver extends AbstractConfigurableCliBackupDriver {

  private static final Logger log = LoggerFactory.getLogger(QuantaBackupDriver.class);

  /**
   * Compiled once and shared by every formattingConfiguration call instead of being rebuilt for
   * each backup.
   */
  private static final Pattern STRIP_PATTERN = Pattern.compile("!");

  @Override
  protected Logger logger() {
    return log;
  }

  @Override
  public DeviceFamilySpecification deviceSpecification() {
    return QuantaSpecification.getInstance();
  }

  @Override
  protected BackupConfiguration backupConfiguration() {
    return BackupConfiguration.builder().requiresEnable(true).command("show running-config").build();
  }

  @Override
  protected FormattingConfiguration formattingConfiguration() {
    return FormattingConfiguration.builder().stripLeadExclusive(STRIP_PATTERN).build();
  }

  @Override
  public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
    // Always throws, so any caller asking for a sanitized Quanta backup must handle the exception.
    throw new UnsupportedSensitiveDataStrippingException();
  }
}
