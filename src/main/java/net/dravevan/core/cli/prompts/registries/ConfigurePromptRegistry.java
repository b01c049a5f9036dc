/*
 * Builds one shared registry of vendor prompts for configuration mode and hands it out through a
 * static accessor. The private constructor creates one instance of each configure-prompt class and
 * passes it to registerPrompt, which is inherited from AbstractPromptRegistry. This happens once,
 * when the class is initialized, because the only instance is created in a static final field.
 * Callers get that object from getInstance and never build their own, so every caller reads the
 * same set of prompts.
 */
package net.dravevan.core.cli.prompts.registries;

import net.dravevan.core.cli.prompts.AbstractPromptRegistry;
import net.dravevan.core.cli.prompts.configure.A10ConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.AdvaMrvConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.AristaEosConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.ArubaWifiController1ConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.ArubaWifiController2ConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.AudiocodesMediantConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.BdcomOltConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.CiscoAsaConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.CiscoAsaTdConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.CiscoIosConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.CiscoIosXrConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.DlinkDxsConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.EdgecoreConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.ExtremeWingApConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.FiberhomeConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.FiberstoreSwitchConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.Hp1920sConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.IgnitenetFusionswitchConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.Is5ConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.JuniperJunos1ConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.JuniperJunos2ConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.MlnxosConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.NetappConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.NetelasticConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.NetgearMseriesConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.NetonixConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.NokiaSrLinuxConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.Planet3ConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.PositronGamConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.QuantaConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.RaisecomConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.TelcosysTmarcConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.TplinkSwitchConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.UbntEsConfigurePrompt;
import net.dravevan.core.cli.prompts.configure.UbntUfiberConfigurePrompt;

/**
 * Being final with a private constructor means neither subclasses nor outside code can create
 * another registry, so the static field below stays the single instance.
 */
public final class ConfigurePromptRegistry extends AbstractPromptRegistry {

    /**
     * Creating the instance eagerly runs the constructor during class initialization, which the
     * JVM performs once and under a lock. Threads that race on their first getInstance call
     * therefore all see the fully populated registry. If any prompt constructor throws, class
     * initialization fails with ExceptionInInitializerError, and later uses of this class fail
     * with NoClassDefFoundError.
     */
    private static final ConfigurePromptRegistry instance = new ConfigurePromptRegistry();

    /**
     * Registration runs only here, once per class load, in the order the calls are written. Each
     * call passes a newly constructed prompt object.
     */
    private ConfigurePromptRegistry() {
        // Numbered variants of one vendor, such as Aruba 1 and 2 here and Junos 1 and 2 below, are
        // distinct classes. Each one is registered by its own call, so removing one leaves the
        // other in place.
        this.registerPrompt(new ArubaWifiController1ConfigurePrompt());
        this.registerPrompt(new ArubaWifiController2ConfigurePrompt());
        this.registerPrompt(new AudiocodesMediantConfigurePrompt());
        this.registerPrompt(new CiscoAsaConfigurePrompt());
        this.registerPrompt(new CiscoAsaTdConfigurePrompt());
        this.registerPrompt(new CiscoIosConfigurePrompt());
        this.registerPrompt(new CiscoIosXrConfigurePrompt());
        this.registerPrompt(new EdgecoreConfigurePrompt());
        this.registerPrompt(new FiberstoreSwitchConfigurePrompt());
        // The generic prompt is registered in the middle of the vendor-specific entries rather
        // than first or last.
        this.registerPrompt(new GenericConfigurePrompt());
        this.registerPrompt(new Hp1920sConfigurePrompt());
        this.registerPrompt(new IgnitenetFusionswitchConfigurePrompt());
        this.registerPrompt(new JuniperJunos1ConfigurePrompt());
        this.registerPrompt(new JuniperJunos2ConfigurePrompt());
        this.registerPrompt(new MlnxosConfigurePrompt());
        this.registerPrompt(new NetonixConfigurePrompt());
        this.registerPrompt(new UbntEsConfigurePrompt());
        this.registerPrompt(new UbntUfiberConfigurePrompt());
        this.registerPrompt(new QuantaConfigurePrompt());
        this.registerPrompt(new TplinkSwitchConfigurePrompt());
        this.registerPrompt(new A10ConfigurePrompt());
        this.registerPrompt(new NetgearMseriesConfigurePrompt());
        this.registerPrompt(new FiberhomeConfigurePrompt());
        this.registerPrompt(new DlinkDxsConfigurePrompt());
        this.registerPrompt(new Planet3ConfigurePrompt());
        this.registerPrompt(new TelcosysTmarcConfigurePrompt());
        this.registerPrompt(new AdvaMrvConfigurePrompt());
        this.registerPrompt(new ExtremeWingApConfigurePrompt());
        this.registerPrompt(new BdcomOltConfigurePrompt());
        this.registerPrompt(new NetelasticConfigurePrompt());
        this.registerPrompt(new NetappConfigurePrompt());
        this.registerPrompt(new RaisecomConfigurePrompt());
        this.registerPrompt(new Is5ConfigurePrompt());
        this.registerPrompt(new PositronGamConfigurePrompt());
        this.registerPrompt(new NokiaSrLinuxConfigurePrompt());
        // This constructor adds a configure-prompt class only if it gets its own registerPrompt
        // call in this list; the import alone adds nothing.
        this.registerPrompt(new AristaEosConfigurePrompt());
    }

    /**
     * Each call returns the same object held in the static final field, with no lazy creation or
     * locking on this path.
     */
    public static ConfigurePromptRegistry getInstance() {
        return instance;
    }

}
