/*
 * Probes one scan target for reachability and writes the outcome into a job result. scan pings the
 * target first. It then tries each configured SSH port and each configured Telnet port, stopping
 * at the first port that answers. Only if at least one probe succeeded does it look up a reverse
 * DNS name through the injected resolver. The core properties supply the ping timeout, and the
 * connection factory provider supplies a new connection for each port.
 */
package net.dravevan.core.service.scan;

import java.io.IOException;
import java.util.Objects;
import java.util.Set;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.CoreProperties;
import net.dravevan.core.service.connection.AbstractCliConnection;
import net.dravevan.core.service.connection.CliConnectionFactoryProvider;
import net.dravevan.core.service.connection.CliConnectionManager;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;

import org.minidns.dnsname.DnsName;
import org.minidns.hla.ResolverApi;
import org.minidns.hla.ResolverResult;
import org.minidns.record.PTR;

import software.pritanor.core_api.data.Port;
import software.pritanor.core_api.operation.scan.NetworkScanJobResult;
import software.pritanor.core_api.shared.ConnectorType;

@Slf4j
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public final class ScanService {

    @NonNull
    private final CoreProperties coreProperties;
    @NonNull
    private final CliConnectionFactoryProvider cliConnectionFactoryProvider;
    @NonNull
    private final ResolverApi dnsClient;

    /**
     * Unreachable targets and failed lookups show up as false or null fields in jobResult, which
     * is filled in place rather than returned.
     */
    public void scan(ScanData scanData, CliProperties cliProperties, NetworkScanJobResult jobResult) throws InterruptedException {
        log.debug("Scanning: '{}', using properties: '{}'",
                scanData,
                cliProperties);

        // A new PingTester is built on each call, and its Boolean result may be null. The decision
        // below treats null like false, but the null itself is what gets stored.
        Boolean pingAvailable = PingTester.builder()
                .build()
                .test(scanData.getScanTarget(), coreProperties.getPingTimeout());
        log.debug("Ping available: '{}'", pingAvailable);

        // null means SSH was not configured for this scan, while false means it was configured but
        // no port answered. Keeping them apart preserves that difference in the job result.
        Boolean sshAvailable = null;
        if (scanData.getSshConnectorConfig() != null) {
            sshAvailable = false;

            for (Port p : scanData.getSshConnectorConfig().getPorts()) {
                // Each port gets its own CliConnectionManager and caching set to FORBIDDEN, so
                // each probe is made independently of the others.
                AbstractCliConnection sshConnection = cliConnectionFactoryProvider.get(ConnectorType.SSH, null)
                        .get(
                                scanData.getScanTarget(),
                                p.getPortNumber(),
                                new CliConnectionManager(cliProperties),
                                cliProperties,
                                CliCachingPolicy.FORBIDDEN);

                // Stops at the first port that reports the service available. With an empty port
                // list the flag stays false.
                if (sshConnection.isServiceAvailable().isAvailable()) {
                    sshAvailable = true;
                    break;
                }
            }
        }
        log.debug("SSH available: '{}'", sshAvailable);

        // Uses the same tri-state scheme as SSH: null when Telnet is not configured.
        Boolean telnetAvailable = null;
        if (scanData.getTelnetConnectorConfig() != null) {
            telnetAvailable = false;

            for (Port p : scanData.getTelnetConnectorConfig().getPorts()) {
                AbstractCliConnection telnetConnection = cliConnectionFactoryProvider.get(ConnectorType.TELNET, null)
                        .get(
                                scanData.getScanTarget(),
                                p.getPortNumber(),
                                new CliConnectionManager(cliProperties),
                                cliProperties,
                                CliCachingPolicy.FORBIDDEN);

                if (telnetConnection.isServiceAvailable().isAvailable()) {
                    telnetAvailable = true;
                    break;
                }
            }
        }
        log.debug("Telnet available: '{}'", telnetAvailable);

        boolean isPingAvailable = pingAvailable != null && pingAvailable;
        boolean isSshAvailable = sshAvailable != null && sshAvailable;
        boolean isTelnetAvailable = telnetAvailable != null && telnetAvailable;

        String reverseDns = null;

        // Reverse DNS is attempted only when at least one probe succeeded. A target that answers
        // nothing keeps reverseDns null.
        if (isPingAvailable
                || isSshAvailable
                || isTelnetAvailable) {

            if (!Objects.equals(scanData.getScanTarget(), "127.0.0.1")
                    && !Objects.equals(scanData.getScanTarget(), "::1")) {
                try {
                    ResolverResult<PTR> resolverResult = dnsClient.reverseLookup(scanData.getScanTarget());
                    log.debug("Reverse lookup result: '{}'", resolverResult);

                    Set<PTR> ptrs = resolverResult.getAnswersOrEmptySet();
                    log.debug("Result contains: '{}' PTR answers", ptrs.size());

                    // Exactly one PTR answer yields its name. More than one yields a fixed message
                    // instead of picking one, and zero answers leave reverseDns null.
                    if (ptrs.size() == 1) {
                        DnsName dnsName = ptrs.iterator().next().getTarget();
                        log.debug("Checking dns name: '{}'", dnsName);

                        String rDNS = dnsName.getRawAce();
                        log.debug("Checking rDNS: '{}'", rDNS);

                        // A raw name such as router.lan. becomes router.lan after this trim.
                        if (rDNS.endsWith(".")) {
                            log.debug("Trimming trailing dot");
                            rDNS = rDNS.substring(0, rDNS.length() - 1);
                        }

                        reverseDns = rDNS;
                    } else if (ptrs.size() > 1) {
                        reverseDns = "Multiple rDNS records found for this IP";
                    }

                } catch (IOException e) {
                    // A failed lookup is logged and swallowed, leaving reverseDns null while the
                    // probe flags are still written below.
                    log.error("Failed to reverse lookup '{}'. Reason = '{}', '{}'",
                            scanData.getScanTarget(),
                            e.getClass().getSimpleName(),
                            e.getMessage());
                }
            } else {
                reverseDns = "localhost";
            }

        }

        jobResult.setPingAvailable(pingAvailable);
        jobResult.setSshAvailable(sshAvailable);
        jobResult.setTelnetAvailable(telnetAvailable);
        jobResult.setReverseDns(reverseDns);
    }
}
