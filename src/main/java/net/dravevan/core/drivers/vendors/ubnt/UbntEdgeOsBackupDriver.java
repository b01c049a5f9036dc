/*
 * Configures the shared CLI backup flow for EdgeOS, running "show configuration commands" with the
 * EdgeOS specification and dropping the first line of output. It extends the configurable driver
 * directly, so the multi-command fallback in the UBNT universal backup base is not used here.
 * Sensitive-data stripping is not supported.
 */
package net.dravevan.core.drivers.vendors.ubnt;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UbntEdgeOsBackupDriver extends AbstractConfigurableCliBackupDriver {

  private static final Logger log = LoggerFactory.getLogger(UbntEdgeOsBackupDriver.class);

  /**
   * Fetched once at class load and returned on every deviceSpecification call.
   */
  private static final DeviceFamilySpecification DEVICE_SPECIFICATION = UbntEdgeOsSpecification.getInstance();

  @Override
  protected Logger logger() {
    return log;
  }

  @Override
  public DeviceFamilySpecification deviceSpecification() {
    return DEVICE_SPECIFICATION;
  }

  @Override
  protected BackupConfiguration backupConfiguration() {
    // Only the command is set; every other backup option keeps the builder's defaults.
    return BackupConfiguration.builder().command("show configuration commands").build();
  }

  @Override
  protected FormattingConfiguration formattingConfiguration() {
    return FormattingConfiguration.builder().stripFirstLine(true).build();
  }

  @Override
  public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
    // Always throws, so callers must not expect a stripped EdgeOS backup.
    throw new UnsupportedSensitiveDataStrippingException();
  }

}
