/*
 * Configures the shared CLI backup flow for TRENDnet switches. The device family specification
 * supplies prompts and pagination handling. The backup configuration enters enable mode and runs
 * "show running-config", and the formatting configuration drops the first line of the collected
 * output. Stripping sensitive data is not offered for this family.
 */
package net.dravevan.core.drivers.vendors.trendnet;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TrendnetBackupDriver extends AbstractConfigurableCliBackupDriver {

  private static final Logger log = LoggerFactory.getLogger(TrendnetBackupDriver.class);

  @Override
  protected Logger logger() {
    return log;
  }

  @Override
  public DeviceFamilySpecification deviceSpecification() {
    return TrendnetSpecification.getInstance();
  }

  @Override
  protected BackupConfiguration backupConfiguration() {
    // Enable mode is requested here; the actual enable command comes from the shared TRENDnet
    // specification.
    return BackupConfiguration.builder().requiresEnable(true).command("show running-config")
            .build();
  }

  @Override
  protected FormattingConfiguration formattingConfiguration() {
    // Only the first line of the collected text is removed; the rest is kept as returned by the
    // device.
    return FormattingConfiguration.builder().stripFirstLine(true).build();
  }

  @Override
  public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
    // Always throws, so callers must handle the exception rather than expect a stripped copy of
    // the backup.
    throw new UnsupportedSensitiveDataStrippingException();
  }
}
