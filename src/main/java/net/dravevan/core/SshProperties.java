package net.dravevan.core;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * contains ssh related properties that may change system behaviour for SSH
 */
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Setter
@Getter
@ConfigurationProperties("dravevan.core.ssh")
public class SshProperties {

    /**
     * Every value, including the DH sizes, is kept as a raw string, and is null when unset. The
     * no-arg constructor and setters are required for property binding.
     */
    private String kex;
    private String cipher;
    private String mac;
    private String compression;
    private String dhMin;
    private String dhPreferred;
    private String dhMax;
    private String publicKeyAcceptedKeyType;
    private boolean enableAuthNone;
    private boolean enablePubkeyAuthQuery;
    private boolean tryAdditionalPubkeyAlgorithms;
    private boolean requireStrictKex;
    private String preferredPasswordAuthenticationMethods;
}
