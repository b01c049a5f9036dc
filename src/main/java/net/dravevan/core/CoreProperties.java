package net.dravevan.core;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Contains Core properties related to SSH handling and general operations
 */
@ConfigurationProperties("dravevan.core")
public class CoreProperties {

    /*
    Select whether device console data gets echoed to system console (stdout)
     */
    private boolean echoOutputToStdout;

    /**
     * Bound from dravevan.core.cli-terminal-type, -width and -height. If unset, the type stays null
     * and both sizes stay 0.
     */
    private String cliTerminalType;
    private int cliTerminalWidth;
    private int cliTerminalHeight;

    // amount of time that the system waits for a response (ICMP) from host
    private int pingTimeout;

    // amount of time that the system waits for a response during DNS lookup
    private int dnsTimeout;

    // amount of time that our system waits between initiating two connections on the same device
    private int interConnectionDelay;

    // amount of time to wait to establish a connection to the host
    private int connectTimeout;

    // maximum time that a connection to host may take while executing a backup
    private int maxBackupTimeout;

    // maximum time that a cli expect operation may wait for target result
    private int cliExpectTimeout;

    // time out value used for SSH version validation (exchanging of SSH banners)
    private int sshVersionValidationTimeout;

    //Discovery
    private boolean discoveryDisabled;

    //Backup
    private boolean backupDisabled;

    //Push
    private boolean pushDisabled;

    //Scan
    private boolean scanDisabled;

    //Device CLI
    private boolean deviceCliDisabled;

    /*
     * limits the maximum number of pagination prompts that may be get as a response for validating a successful pagination
     */
    private int paginationSecurityLimit;

    /*
     * limits the maximum number of login prompts that may be get as a response from  validating a successful login prompt
     * */
    private int loginPromptValidationLimit;

    /*
     * limits the maximum number of mikrotik terminal messages that may be get as a response for validating a successful backup
     */
    private int mikrotikTerminalValidationLimit;

    /*
     * limits the time that may be taken during a data collection operation in order to validate the connection between Dravevan server and the collector
     */
    private int promptValidationTimeInDataCollection;

    /*
     * limits the maximum number of buffered socket log messages that may be checked while waiting for the identification message (expected buffered packet)
     * */
    private int logMessageValidationLimit;

    /**
     * Getters return the bound values as they are, without copying or defaults beyond Java's field
     * defaults.
     */
    public boolean isEchoOutputToStdout() {
        return echoOutputToStdout;
    }

    public String getCliTerminalType() {
        return cliTerminalType;
    }

    public int getCliTerminalWidth() {
        return cliTerminalWidth;
    }

    public int getCliTerminalHeight() {
        return cliTerminalHeight;
    }

    /**
     * Timeouts and delays carry no unit here, and nothing checks them. Zero or negative values
     * reach callers unchanged.
     */
    public int getPingTimeout() {
        return pingTimeout;
    }

    public int getDnsTimeout() {
        return dnsTimeout;
    }

    public int getInterConnectionDelay() {
        return interConnectionDelay;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getMaxBackupTimeout() {
        return maxBackupTimeout;
    }

    public int getCliExpectTimeout() {
        return cliExpectTimeout;
    }

    public int getSshVersionValidationTimeout() {
        return sshVersionValidationTimeout;
    }

    /**
     * The disable flags default to false, so discovery, backup, push, scan and device CLI stay
     * enabled unless explicitly set to true.
     */
    public boolean isDiscoveryDisabled() {
        return discoveryDisabled;
    }

    public boolean isBackupDisabled() {
        return backupDisabled;
    }

    public boolean isPushDisabled() {
        return pushDisabled;
    }

    public boolean isScanDisabled() {
        return scanDisabled;
    }

    public boolean isDeviceCliDisabled() {
        return deviceCliDisabled;
    }

    /**
     * The validation limits default to 0 when the property is missing. No minimum is enforced
     * here, so callers see 0 as a real limit.
     */
    public int getPaginationSecurityLimit() {
        return paginationSecurityLimit;
    }

    public int getLoginPromptValidationLimit() {
        return loginPromptValidationLimit;
    }

    public int getMikrotikTerminalValidationLimit() {
        return mikrotikTerminalValidationLimit;
    }

    public int getPromptValidationTimeInDataCollection() {
        return promptValidationTimeInDataCollection;
    }

    public int getLogMessageValidationLimit() {
        return logMessageValidationLimit;
    }

    /**
     * Spring Boot binds each property through its setter. Without a setter, that property silently
     * keeps its default.
     */
    public void setEchoOutputToStdout(final boolean echoOutputToStdout) {
        this.echoOutputToStdout = echoOutputToStdout;
    }

    public void setCliTerminalType(final String cliTerminalType) {
        this.cliTerminalType = cliTerminalType;
    }

    public void setCliTerminalWidth(final int cliTerminalWidth) {
        this.cliTerminalWidth = cliTerminalWidth;
    }

    public void setCliTerminalHeight(final int cliTerminalHeight) {
        this.cliTerminalHeight = cliTerminalHeight;
    }

    public void setPingTimeout(final int pingTimeout) {
        this.pingTimeout = pingTimeout;
    }

    public void setDnsTimeout(final int dnsTimeout) {
        this.dnsTimeout = dnsTimeout;
    }

    public void setInterConnectionDelay(final int interConnectionDelay) {
        this.interConnectionDelay = interConnectionDelay;
    }

    public void setConnectTimeout(final int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setMaxBackupTimeout(final int maxBackupTimeout) {
        this.maxBackupTimeout = maxBackupTimeout;
    }

    public void setCliExpectTimeout(final int cliExpectTimeout) {
        this.cliExpectTimeout = cliExpectTimeout;
    }

    public void setSshVersionValidationTimeout(final int sshVersionValidationTimeout) {
        this.sshVersionValidationTimeout = sshVersionValidationTimeout;
    }

    public void setDiscoveryDisabled(final boolean discoveryDisabled) {
        this.discoveryDisabled = discoveryDisabled;
    }

    public void setBackupDisabled(final boolean backupDisabled) {
        this.backupDisabled = backupDisabled;
    }

    public void setPushDisabled(final boolean pushDisabled) {
        this.pushDisabled = pushDisabled;
    }

    public void setScanDisabled(final boolean scanDisabled) {
        this.scanDisabled = scanDisabled;
    }

    public void setDeviceCliDisabled(final boolean deviceCliDisabled) {
        this.deviceCliDisabled = deviceCliDisabled;
    }

    public void setPaginationSecurityLimit(final int paginationSecurityLimit) {
        this.paginationSecurityLimit = paginationSecurityLimit;
    }

    public void setLoginPromptValidationLimit(final int loginPromptValidationLimit) {
        this.loginPromptValidationLimit = loginPromptValidationLimit;
    }

    public void setMikrotikTerminalValidationLimit(final int mikrotikTerminalValidationLimit) {
        this.mikrotikTerminalValidationLimit = mikrotikTerminalValidationLimit;
    }

    public void setPromptValidationTimeInDataCollection(final int promptValidationTimeInDataCollection) {
        this.promptValidationTimeInDataCollection = promptValidationTimeInDataCollection;
    }

    public void setLogMessageValidationLimit(final int logMessageValidationLimit) {
        this.logMessageValidationLimit = logMessageValidationLimit;
    }
}
