/*
 * Sets up DNS-aware scanning. At initialisation it registers WindowsDnsServerLookupMechanism
 * globally in the minidns DnsClient, which affects every DnsClient in the JVM. The ScanService
 * bean then gets CoreProperties, the connection factory provider and a ResolverApi from
 * createDnsClient().
 */
package net.dravevan.core.configuration.cli;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.dravevan.core.CoreProperties;
import net.dravevan.core.service.connection.CliConnectionFactoryProvider;
import net.dravevan.core.service.scan.ScanService;
import net.dravevan.core.service.scan.WindowsDnsServerLookupMechanism;

import org.minidns.DnsClient;
import org.minidns.cache.LruCache;
import org.minidns.hla.ResolverApi;
import org.minidns.iterative.ReliableDnsClient;
import org.minidns.source.DnsDataSource;
import org.minidns.source.NetworkDataSource;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@RequiredArgsConstructor
public class ScanConfiguration implements InitializingBean {

    @NonNull
    private final CoreProperties coreProperties;

    @NonNull
    private final CliConnectionFactoryProvider cliConnectionFactoryProvider;

    /**
     * Registration happens once, when this configuration bean is initialised. It is static and is
     * never undone.
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        DnsClient.addDnsServerLookupMechanism(WindowsDnsServerLookupMechanism.INSTANCE);
    }

    @Bean
    public ScanService scanService() {
        return ScanService.builder()
                .coreProperties(coreProperties)
                .cliConnectionFactoryProvider(cliConnectionFactoryProvider)
                .dnsClient(createDnsClient())
                .build();
    }

    private ResolverApi createDnsClient() {
        DnsDataSource dnsDataSource = new NetworkDataSource();
        // The DNS timeout comes from CoreProperties and applies to every query this data source
        // sends.
        dnsDataSource.setTimeout(coreProperties.getDnsTimeout());

        // Zero capacity and zero maximum TTL mean no answer stays cached between lookups.
        LruCache cache = new LruCache(0, 0L);

        ReliableDnsClient reliableDnsClient = new ReliableDnsClient(cache);

        // In recursive-only mode, queries go to the configured upstream servers and the client
        // does not fall back to iterative resolution.
        reliableDnsClient.setMode(ReliableDnsClient.Mode.recursiveOnly);
        // With the built-in server list disabled, only servers found by the registered lookup
        // mechanisms are queried, including the Windows one.
        reliableDnsClient.setUseHardcodedDnsServers(false);
        reliableDnsClient.setDataSource(dnsDataSource);

        return new ResolverApi(reliableDnsClient);
    }
}
