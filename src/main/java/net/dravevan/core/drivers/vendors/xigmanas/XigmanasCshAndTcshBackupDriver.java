/*
 * Binds the shared backup behaviour to the csh/tcsh specification singleton, which supplies
 * prompts and device type.
 */
package net.dravevan.core.drivers.vendors.xigmanas;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

public final class XigmanasCshAndTcshBackupDriver extends AbstractXigmanasBackupDriver {

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return XigmanasCshAndTcshSpecification.getInstance();
	}

}
