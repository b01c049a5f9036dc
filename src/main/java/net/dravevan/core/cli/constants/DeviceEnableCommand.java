/*
 * Maps device families to the text of the command sent for their enable step, with GENERIC as the
 * common enable and the others per family. Several families share strings such as configure or
 * config. Each constant stores one string, and toString returns it unchanged, so the constant can
 * be sent or concatenated as the command itself.
 */
package net.dravevan.core.cli.constants;

public enum DeviceEnableCommand {
    // Generic
    GENERIC("enable"),
    /**
     * Used for Linux-style hosts, which switch to a root shell through sudo rather than enable.
     */
    LINUX_GENERIC("sudo su"),
    // Specific
    CISCO_FIRELINUX("connect fxos"),
    CISCO_ASATD("system support diagnostic-cli"),
    CITRIX_NETSCALER("shell"),
    CHECKPOINT_EXPERT("expert"),
    DATACOM("config"),
    EXABLAZE("configure"),
    HARMONIC("configure"),
    F5_TMOS("tmsh"),
    H3C("system-view"),
    HALON_SECURITYROUTER("configure"),
    IPTUBE("config"),
    JUNOS("cli"),
    NETELASTIC("confd_cli"),
    NETONIX("..."),
    MOXA("configure terminal"),
    PANOS("configure"),
    RUCKUS_SMARTOS("enable force"),
    PULSE_SECURE_VTM("zcli"),
    UBNT_EDGEOS("configure"),
    VYATTA("configure"),
    VYOS("configure"),
    METASWITCH("config"),
    RIBBON_APOLLO("configure"),
    SONICWALL("config"),
    CIENA_SAOS("config"),
    CISCO_VIPTELA("config"),
    CISCO_ISE_VAR1("configure terminal"),
    CISCO_ISE_VAR2("configure"),
    GRANDSTREAM_SWITCH("configure terminal"),
    ARICENT_OS_ROUTER("configure terminal"),
    COMNET_SWITCH("configure terminal"),
    CASA_CCAP("config"),
    ERICSSON_SGSN("gsh"),
    STORMSHIELD_SNS("cli"),
    ADTRAN_OLT("cli"),
    NOKIA_SROS("/!md-cli"),
    CHECKPOINT_CLISH("clish"),
    CHECKPOINT_GCLISH("gclish"),
    ADVA_FSP_4XX_SERIES("config"),
    TELRAD_LTE_RAN("configure"),
    KONTRON("configure"),
    NOKIA_SR_LINUX_SR_CLI("sr_cli"),
    NOKIA_SR_LINUX_BASH("bash"),
    ;

    private final String valueAsString;

    DeviceEnableCommand(String valueAsString) {
        this.valueAsString = valueAsString;
    }

    @Override
    public String toString() {
        return valueAsString;
    }
}
