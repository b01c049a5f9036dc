/*
 * Sets up CLI backups for RAy radios. It reuses the shared RAy specification and runs cli_cnf_show
 * without requesting enable mode, which that specification marks unsupported. The first line of
 * the captured output is dropped, and sensitive-data stripping is refused.
 */
package net.dravevan.core.drivers.vendors.racom;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RacomRayBackupDriver extends AbstractConfigurableCliBackupDriver {

  private static final Logger log = LoggerFactory.getLogger(RacomRayBackupDriver.class);

  @Override
  public DeviceFamilySpecification deviceSpecification() {
    return RacomRaySpecification.getInstance();
  }

  @Override
  protected Logger logger() {
    return log;
  }

  @Override
  protected BackupConfiguration backupConfiguration() {
    return BackupConfiguration.builder().command("cli_cnf_show").build();
  }

  @Override
  protected FormattingConfiguration formattingConfiguration() {
    // Only the first line is removed; everything after it is kept as returned.
    return FormattingConfiguration.builder().stripFirstLine(true).build();
  }

  @Override
  public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
    // Always throws; no sanitized form of a RAy backup is produced.
    throw new UnsupportedSensitiveDataStrippingException();
  }
}
