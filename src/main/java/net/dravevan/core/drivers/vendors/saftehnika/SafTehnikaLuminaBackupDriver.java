/*
 * Backup driver for the Lumina family. The configured "cfg" command supplies the output that the
 * post-format hook prefixes with a header, while the retrieval hook runs "ethernet config" and
 * returns its own headed section. If the Ethernet command is unsupported or permission is denied,
 * the whole backup fails.
 */
package net.dravevan.core.drivers.vendors.saftehnika;

import java.io.IOException;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;

/**
 * Saf Tehnika Lumina backup driver.
 * 
 * Supports:
 * 	- device configuration backup via command "cfg" and command "ethernet config"
 */
@Slf4j
public final class SafTehnikaLuminaBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final String COMMAND = "cfg";

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return SafTehnikaLuminaSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
    	return BackupConfiguration.builder()
                .command(COMMAND)
                .build();
    }
    
    @Override
    protected String backupRetrievalHook(
    		DeviceCommandLine cli,
    		ModeChangeServiceHelper mch,
    		LearningPromptRegexBuilder prb,
    		CliOutputCollector oc,
    		BackupData backupData)
    	throws IOException,
    		InterruptedException,
    		DriverHookException {

    	String command = "ethernet config";
    	StringBuilder sb = new StringBuilder();
    	
    	// The section opens with a newline so that its header starts on a fresh line.
    	sb.append("\n");
    	sb.append("# SAF Tehnika Ethernet config\n");
        sb.append("# commands: \"").append(command).append("\"\n");

        String backup = null;
        try {

            // Before the output is appended under the header, it is cut back to its last newline,
            // its first line is dropped, and blank lines at both ends are removed.
            backup = oc.getOutputOf(command).getOutput();
            backup = CliOutputFormatter.trimEndToLastNewline(backup);
            backup = CliOutputFormatter.trimFirstLine(backup);
            backup = CliOutputFormatter.trimBeginningAndEndingEmptyLines(backup);
            sb.append(backup);

            return sb.toString();

        } catch (UnsupportedCommandException | PermissionDeniedException e) {
        	// Only these two exceptions are logged here. They are rethrown unchanged, so the job
        	// fails instead of keeping a backup without the Ethernet section. Other I/O or
        	// interrupt failures propagate without this log line.
        	log.info("'{}' not supported, or permission denied on '{}', failing backup job", command, backupData.getAddress());
        	throw e;
        }            	
    }


    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, so no Lumina backup can be produced with sensitive values removed.
        throw new UnsupportedSensitiveDataStrippingException();
    }
    
    @Override
    protected String postDriverFormatHook(String rawBackup, BackupData backupData) {

    	// Puts a two-line comment header naming the cfg command in front of the already formatted
    	// cfg output.
    	StringBuilder sb = new StringBuilder();
    	
    	sb.append("# SAF Tehnika cfg\n");
        sb.append("# commands: \"cfg\"");
    	sb.append(rawBackup);
    
    	return sb.toString();
    }
}
