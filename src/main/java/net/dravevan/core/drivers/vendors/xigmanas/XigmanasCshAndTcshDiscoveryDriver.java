/*
 * Discovery driver for the csh/tcsh variant. The inherited two-phase checks score the session, and
 * the result reports this vendor with type `FREE_BSD_CSH_AND_TCSH`. The csh/tcsh specification
 * singleton supplies the prompts.
 */
package net.dravevan.core.drivers.vendors.xigmanas;

import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class XigmanasCshAndTcshDiscoveryDriver extends AbstractXigmanasDiscoveryDriver {

	@Override
	protected ResultBuilder resultBuilder() {
		return new SimpleResultBuilder(DeviceVendor.XIGMANAS, DeviceType.FREE_BSD_CSH_AND_TCSH);
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return XigmanasCshAndTcshSpecification.getInstance();
	}
}
