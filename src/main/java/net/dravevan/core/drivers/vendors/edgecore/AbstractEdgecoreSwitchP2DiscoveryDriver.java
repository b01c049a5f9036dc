/*
 * Shares a phase 2 check for Edgecore switches. In enable mode it runs "dir" and expects a
 * firmware file name ending in ".bix". Phase 1 and the result builder are left to the subclasses.
 */
package net.dravevan.core.drivers.vendors.edgecore;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractEdgecoreSwitchP2DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AbstractEdgecoreSwitchP2DiscoveryDriver.class);

    @Override
    protected Phase2Configuration phase2Configuration() {

        // The name needs a '-' or '_' separator after its leading part and must end in ".bix", for
        // example "AB12-X_V1.bix". The check carries the value 20.
        return Phase2Configuration
                .builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match("dir", Matchers.regexp("(.+?)(?:[\\-_].+?)?[\\-_](?:diag.+?)?V?(?:.+_)?.+\\.bix"), 20))
                .build();
    }
}
