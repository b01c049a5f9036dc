/*
 * Sets up CLI backups for RAD carrier Ethernet switches. It reuses the shared RAD specification,
 * runs info with a retrieval multiplier of 3, drops the first output line and refuses
 * sensitive-data stripping.
 */
package net.dravevan.core.drivers.vendors.rad;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RadCarrierSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

  private static final Logger log = LoggerFactory.getLogger(RadCarrierSwitchBackupDriver.class);

  @Override
  protected Logger logger() {
    return log;
  }

  @Override
  public DeviceFamilySpecification deviceSpecification() {
    return RadCarrierSwitchSpecification.getInstance();
  }

  @Override
  protected BackupConfiguration backupConfiguration() {
    // No enable step is requested, in line with the specification, which marks enable mode
    // unsupported.
    return BackupConfiguration.builder().backupRetrievalMultiplier(3).command("info").build();
  }

  @Override
  protected FormattingConfiguration formattingConfiguration() {
    return FormattingConfiguration.builder().stripFirstLine(true).build();
  }

  @Override
  public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
    // Always throws, so a sanitized RAD backup cannot be produced here.
    throw new UnsupportedSensitiveDataStrippingException();
  }
}
