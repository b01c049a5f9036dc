/*
 * Supplies the DNS server addresses configured in the Windows operating system to minidns's server
 * lookup. The addresses are read through the JDK's JNDI DNS provider only when reloadDnsServers is
 * called. They are cached in a static list guarded by a read-write lock. getDnsServerAddresses
 * returns that cached list, so it is empty until the first reload. The mechanism reports itself
 * available only when the os.name property contains windows, ignoring case.
 */
package net.dravevan.core.service.scan;

import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.minidns.dnsserverlookup.AbstractDnsServerLookupMechanism;
import org.minidns.dnsserverlookup.DnsServerLookupMechanism;

@Slf4j
public final class WindowsDnsServerLookupMechanism extends AbstractDnsServerLookupMechanism {

    public static final DnsServerLookupMechanism INSTANCE = new WindowsDnsServerLookupMechanism();
    private static final int PRIORITY = 3000;
    private static final ReentrantReadWriteLock READ_WRITE_LOCK = new ReentrantReadWriteLock();
    /**
     * Replaced as a whole on each reload and not modified in place here, so readers only need the
     * lock to see the latest reference.
     */
    private static List<String> dnsServers = Collections.emptyList();

    private WindowsDnsServerLookupMechanism() {
        super(WindowsDnsServerLookupMechanism.class.getSimpleName(), PRIORITY);
    }

    @Override
    public boolean isAvailable() {
        final String osName = System.getProperty("os.name");
        log.trace("Checking availability of this mechanism using OS name '{}'", osName);
        // A missing or blank os.name counts as not Windows.
        if (StringUtils.isBlank(osName)) {
            return false;
        }

        return osName.toLowerCase().contains("windows");
    }

    @Override
    public List<String> getDnsServerAddresses() {
        log.trace("Getting DNS servers");
        List<String> resolvedDnsServersLocal;

        final ReentrantReadWriteLock.ReadLock readLock = READ_WRITE_LOCK.readLock();
        readLock.lock();

        try {
            resolvedDnsServersLocal = dnsServers;
        } finally {
            readLock.unlock();
        }

        log.trace("Returning DNS servers '{}'", resolvedDnsServersLocal);
        return resolvedDnsServersLocal;
    }

    public static void reloadDnsServers() {
        log.trace("Reloading DNS servers");
        final ReentrantReadWriteLock.WriteLock writeLock = READ_WRITE_LOCK.writeLock();
        writeLock.lock();

        try {
            // A failed resolution stores an empty list, discarding any servers from an earlier
            // successful reload.
            dnsServers = resolveDnsServersFromOs();
        } finally {
            writeLock.unlock();
        }
    }

    private static List<String> resolveDnsServersFromOs() {
        log.trace("Resolving DNS servers configured in OS");
        final Hashtable<String, String> env = new Hashtable<>();
        env.put("java.naming.factory.initial", "com.sun.jndi.dns.DnsContextFactory");
        env.put("java.naming.provider.url", "dns://");
        final String dnsUrls;

        try {
            final DirContext ctx = new InitialDirContext(env);
            try {
                dnsUrls = (String) ctx.getEnvironment().get("java.naming.provider.url");
            } finally {
                ctx.close();
            }
        } catch (NamingException e) {
            log.warn("Failed to resolve DNS servers", e);
            return Collections.emptyList();
        }

        final List<String> dnsServerList = Arrays.stream(dnsUrls.split(" "))
                .map(String::trim)
                .map(dnsUrl -> dnsUrl.replace("dns://", ""))
                .collect(Collectors.toList());
        log.trace("Resolved DNS servers '{}'", dnsServerList);
        return dnsServerList;
    }

}
