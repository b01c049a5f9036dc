/*
 * Applies one set of SSH settings from SshProperties to a JSch Session in a single static call.
 * Each algorithm property is written to both directions, client-to-server and server-to-client.
 * The boolean authentication flags are turned into "yes" or "no" strings. It also installs
 * UserAuthNoneWrapper as the class JSch uses for the "none" authentication method, which is where
 * the session's lifecycle monitor moves into the authentication phase.
 */
package net.dravevan.core.service.new_connection.ssh;

import com.jcraft.jsch.Session;
import com.jcraft.jsch.Slf4jLogger;

import lombok.NonNull;

import net.dravevan.core.SshProperties;

public class SshSessionConfigurator {
  public static void configure(
      @NonNull Session session, @NonNull SshProperties sshProperties) {

    session.setLogger(new Slf4jLogger());
    // Server host keys are accepted without needing a match in a known-hosts list.
    session.setConfig("StrictHostKeyChecking", "no");

    // KEX
    session.setConfig("kex", sshProperties.getKex());

    // CIPHERS
    session.setConfig("cipher.c2s", sshProperties.getCipher());
    session.setConfig("cipher.s2c", sshProperties.getCipher());

    // MAC
    session.setConfig("mac.c2s", sshProperties.getMac());
    session.setConfig("mac.s2c", sshProperties.getMac());

    // COMPRESSION
    session.setConfig("compression.c2s", sshProperties.getCompression());
    session.setConfig("compression.s2c", sshProperties.getCompression());

    // DH parameters
    session.setConfig("dhgex_min", sshProperties.getDhMin());
    session.setConfig("dhgex_preferred", sshProperties.getDhPreferred());
    session.setConfig("dhgex_max", sshProperties.getDhMax());

    // PUB_KEY_ALG
    session.setConfig("PubkeyAcceptedAlgorithms", sshProperties.getPublicKeyAcceptedKeyType());
    // The same property value that sets the public key algorithms also limits which host key types
    // the server may offer.
    session.setConfig("server_host_key", sshProperties.getPublicKeyAcceptedKeyType());

    // AUTHENTICATION
    session.setConfig("enable_auth_none", sshProperties.isEnableAuthNone() ? "yes" : "no");
    session.setConfig("enable_pubkey_auth_query", sshProperties.isEnablePubkeyAuthQuery() ? "yes" : "no");
    session.setConfig("try_additional_pubkey_algorithms", sshProperties.isTryAdditionalPubkeyAlgorithms() ? "yes" : "no");
    session.setConfig("require_strict_kex", sshProperties.isRequireStrictKex() ? "yes" : "no");

    // JSch creates this class by name when it runs the "none" method, so the wrapper's start hook
    // fires on every session configured here.
    session.setConfig("userauth.none", UserAuthNoneWrapper.class.getName());
  }
}
