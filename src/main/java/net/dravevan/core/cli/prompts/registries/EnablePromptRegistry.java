/*
 * Holds a single shared registry of enable-level and shell prompts for many device families, built
 * once and reached through getInstance. The private constructor passes each prompt object to the
 * inherited registerPrompt in a fixed sequence. Most entries are new instances of classes from the
 * enable package. One comes from the base package, and two come from static methods on a Nokia SR
 * Linux specification class in the drivers package, so this registry draws on more places than the
 * configure and section registries. Because the instance is a static final field, the whole list
 * is registered during class initialization, before any caller can reach getInstance.
 */
package net.dravevan.core.cli.prompts.registries;

import net.dravevan.core.cli.prompts.AbstractPromptRegistry;
import net.dravevan.core.cli.prompts.base.CheckpointClishPrompt;
import net.dravevan.core.cli.prompts.enable.A10EnablePrompt;
import net.dravevan.core.cli.prompts.enable.AdtranOltEnablePrompt;
import net.dravevan.core.cli.prompts.enable.AdvaFsp4xxSeriesEnablePrompt;
import net.dravevan.core.cli.prompts.enable.AdvaMrvEnablePrompt;
import net.dravevan.core.cli.prompts.enable.AricentOsEnablePrompt;
import net.dravevan.core.cli.prompts.enable.ArubaWifiController1EnablePrompt;
import net.dravevan.core.cli.prompts.enable.ArubaWifiController2EnablePrompt;
import net.dravevan.core.cli.prompts.enable.CasaCcapEnablePrompt;
import net.dravevan.core.cli.prompts.enable.CheckpointExpertPrompt;
import net.dravevan.core.cli.prompts.enable.CienaSaos2EnablePrompt;
import net.dravevan.core.cli.prompts.enable.CiscoAsaEnablePrompt;
import net.dravevan.core.cli.prompts.enable.CiscoAsaTdEnablePrompt;
import net.dravevan.core.cli.prompts.enable.CiscoCatosEnablePrompt;
import net.dravevan.core.cli.prompts.enable.CiscoFirepowerTdmEnablePrompt;
import net.dravevan.core.cli.prompts.enable.CiscoIosXrEnablePrompt;
import net.dravevan.core.cli.prompts.enable.CiscoIseEnablePrompt;
import net.dravevan.core.cli.prompts.enable.CiscoSdWanEnablePrompt;
import net.dravevan.core.cli.prompts.enable.CitrixNetscalerEnablePrompt;
import net.dravevan.core.cli.prompts.enable.CumulusLinuxEnablePrompt;
import net.dravevan.core.cli.prompts.enable.DlinkDxsEnablePrompt;
import net.dravevan.core.cli.prompts.enable.EdgecoreEnablePrompt;
import net.dravevan.core.cli.prompts.enable.EdgecoreSonicOsEnablePrompt;
import net.dravevan.core.cli.prompts.enable.EricssonSgsnEnablePrompt;
import net.dravevan.core.cli.prompts.enable.ExablazeFusionEnablePrompt;
import net.dravevan.core.cli.prompts.enable.ExtremeWingApEnablePrompt;
import net.dravevan.core.cli.prompts.enable.F5TmosEnablePrompt;
import net.dravevan.core.cli.prompts.enable.FiberhomeEnablePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.enable.GrandstreamEnablePrompt;
import net.dravevan.core.cli.prompts.enable.H3cEnablePrompt;
import net.dravevan.core.cli.prompts.enable.HarmonicEnablePrompt;
import net.dravevan.core.cli.prompts.enable.Hp1920sEnablePrompt;
import net.dravevan.core.cli.prompts.enable.HuaweiVRPEnablePrompt;
import net.dravevan.core.cli.prompts.enable.IgnitenetFusionswitchEnablePrompt;
import net.dravevan.core.cli.prompts.enable.IptubeEnablePrompt;
import net.dravevan.core.cli.prompts.enable.Is5Switch1EnablePrompt;
import net.dravevan.core.cli.prompts.enable.IxSystemsNasEnablePrompt;
import net.dravevan.core.cli.prompts.enable.JuniperJunos1EnablePrompt;
import net.dravevan.core.cli.prompts.enable.JuniperJunos2EnablePrompt;
import net.dravevan.core.cli.prompts.enable.KontronOltEnablePrompt;
import net.dravevan.core.cli.prompts.enable.MeinbergLinuxEnablePrompt;
import net.dravevan.core.cli.prompts.enable.MetaswitchEnablePrompt;
import net.dravevan.core.cli.prompts.enable.MlnxosEnablePrompt;
import net.dravevan.core.cli.prompts.enable.MoxaEnablePrompt;
import net.dravevan.core.cli.prompts.enable.NetappEnablePrompt;
import net.dravevan.core.cli.prompts.enable.NetelasticEnablePrompt;
import net.dravevan.core.cli.prompts.enable.NetgearMseriesEnablePrompt;
import net.dravevan.core.cli.prompts.enable.NetonixEnablePrompt;
import net.dravevan.core.cli.prompts.enable.NokiaSrosEnablePrompt;
import net.dravevan.core.cli.prompts.enable.OpengearOobEnablePrompt;
import net.dravevan.core.cli.prompts.enable.OpnsenseEnablePrompt;
import net.dravevan.core.cli.prompts.enable.PaloaltoPanosEnablePrompt;
import net.dravevan.core.cli.prompts.enable.PositronGamEnablePrompt;
import net.dravevan.core.cli.prompts.enable.PulsesecureEnablePrompt;
import net.dravevan.core.cli.prompts.enable.QuantaEnablePrompt;
import net.dravevan.core.cli.prompts.enable.RibbonApolloEnablePrompt;
import net.dravevan.core.cli.prompts.enable.SonicosEnablePrompt;
import net.dravevan.core.cli.prompts.enable.StormshieldSnsEnablePrompt;
import net.dravevan.core.cli.prompts.enable.TelcosysTmarcEnablePrompt;
import net.dravevan.core.cli.prompts.enable.TelradLteRanEnablePrompt;
import net.dravevan.core.cli.prompts.enable.UbntEdgeOsEnablePrompt;
import net.dravevan.core.cli.prompts.enable.UbntEsEnablePrompt;
import net.dravevan.core.cli.prompts.enable.VyattaEnablePrompt;
import net.dravevan.core.cli.prompts.enable.VyosEnablePrompt;
import net.dravevan.core.cli.prompts.enable.XigmanasBashAndShEnablePrompt;
import net.dravevan.core.cli.prompts.enable.XigmanasCshAndTcshEnablePrompt;
import net.dravevan.core.drivers.vendors.nokia.AbstractNokiaSrLinuxSpecification;

/**
 * Declared final and given only a private constructor, so the static field below holds the one
 * instance that can exist.
 */
public final class EnablePromptRegistry extends AbstractPromptRegistry {

    /**
     * The instance is built during class initialization, which the JVM runs once under a lock.
     * Every thread that calls getInstance then sees all registrations completed. If a prompt
     * constructor or one of the Nokia factory calls throws, class initialization fails with
     * ExceptionInInitializerError, and any later use of the class fails with NoClassDefFoundError.
     */
    private static final EnablePromptRegistry instance = new EnablePromptRegistry();

    /**
     * The calls run top to bottom, once. A prompt class is added by this constructor only when it
     * appears here, so a new enable prompt needs both its import and a registerPrompt call.
     */
    private EnablePromptRegistry() {
        // The Aruba controller prompts come as two numbered classes, each registered separately.
        // The same holds for Junos 1 and 2 further down.
        this.registerPrompt(new ArubaWifiController1EnablePrompt());
        this.registerPrompt(new ArubaWifiController2EnablePrompt());
        this.registerPrompt(new CiscoAsaEnablePrompt());
        this.registerPrompt(new CiscoAsaTdEnablePrompt());
        this.registerPrompt(new CiscoFirepowerTdmEnablePrompt());
        this.registerPrompt(new CiscoIosXrEnablePrompt());
        this.registerPrompt(new CitrixNetscalerEnablePrompt());
        this.registerPrompt(new EdgecoreEnablePrompt());
        this.registerPrompt(new ExablazeFusionEnablePrompt());
        this.registerPrompt(new F5TmosEnablePrompt());
        // The generic enable prompt sits among the vendor entries rather than at either end of the
        // list.
        this.registerPrompt(new GenericEnablePrompt());
        this.registerPrompt(new H3cEnablePrompt());
        this.registerPrompt(new HarmonicEnablePrompt());
        this.registerPrompt(new HuaweiVRPEnablePrompt());
        this.registerPrompt(new Hp1920sEnablePrompt());
        this.registerPrompt(new IgnitenetFusionswitchEnablePrompt());
        // Junos 1 and Junos 2 are separate classes with separate calls. Changing or dropping one
        // does not touch the other.
        this.registerPrompt(new JuniperJunos1EnablePrompt());
        this.registerPrompt(new JuniperJunos2EnablePrompt());
        this.registerPrompt(new MlnxosEnablePrompt());
        this.registerPrompt(new NetonixEnablePrompt());
        this.registerPrompt(new MoxaEnablePrompt());
        this.registerPrompt(new OpnsenseEnablePrompt());
        this.registerPrompt(new PaloaltoPanosEnablePrompt());
        this.registerPrompt(new UbntEdgeOsEnablePrompt());
        this.registerPrompt(new UbntEsEnablePrompt());
        this.registerPrompt(new VyattaEnablePrompt());
        this.registerPrompt(new VyosEnablePrompt());
        this.registerPrompt(new QuantaEnablePrompt());
        this.registerPrompt(new CumulusLinuxEnablePrompt());
        this.registerPrompt(new IxSystemsNasEnablePrompt());
        this.registerPrompt(new MeinbergLinuxEnablePrompt());
        this.registerPrompt(new NetgearMseriesEnablePrompt());
        this.registerPrompt(new FiberhomeEnablePrompt());
        this.registerPrompt(new DlinkDxsEnablePrompt());
        this.registerPrompt(new IptubeEnablePrompt());
        this.registerPrompt(new TelcosysTmarcEnablePrompt());
        this.registerPrompt(new CiscoCatosEnablePrompt());
        this.registerPrompt(new NetelasticEnablePrompt());
        this.registerPrompt(new PulsesecureEnablePrompt());
        this.registerPrompt(new AdvaMrvEnablePrompt());
        this.registerPrompt(new ExtremeWingApEnablePrompt());
        this.registerPrompt(new RibbonApolloEnablePrompt());
        // The Check Point expert prompt is taken from the enable package, unlike its clish
        // counterpart on the next line.
        this.registerPrompt(new CheckpointExpertPrompt());
        // This class is imported from the base package, not the enable package, so it is the one
        // entry in this list whose class lives alongside the shared prompt types.
        this.registerPrompt(new CheckpointClishPrompt());
        this.registerPrompt(new SonicosEnablePrompt());
        this.registerPrompt(new NetappEnablePrompt());
        this.registerPrompt(new CienaSaos2EnablePrompt());
        this.registerPrompt(new MetaswitchEnablePrompt());
        this.registerPrompt(new CiscoSdWanEnablePrompt());
        this.registerPrompt(new CiscoIseEnablePrompt());
        this.registerPrompt(new GrandstreamEnablePrompt());
        this.registerPrompt(new AricentOsEnablePrompt());
        this.registerPrompt(new CasaCcapEnablePrompt());
        this.registerPrompt(new EricssonSgsnEnablePrompt());
        this.registerPrompt(new StormshieldSnsEnablePrompt());
        this.registerPrompt(new AdtranOltEnablePrompt());
        this.registerPrompt(new OpengearOobEnablePrompt());
        this.registerPrompt(new NokiaSrosEnablePrompt());
        this.registerPrompt(new Is5Switch1EnablePrompt());
        this.registerPrompt(new EdgecoreSonicOsEnablePrompt());
        this.registerPrompt(new A10EnablePrompt());
        this.registerPrompt(new AdvaFsp4xxSeriesEnablePrompt());
        this.registerPrompt(new TelradLteRanEnablePrompt());
        this.registerPrompt(new PositronGamEnablePrompt());
        this.registerPrompt(new KontronOltEnablePrompt());
        // The two Xigmanas entries are separate classes named for different shell families. Both
        // are registered, one after the other.
        this.registerPrompt(new XigmanasBashAndShEnablePrompt());
        this.registerPrompt(new XigmanasCshAndTcshEnablePrompt());
        // This entry and the next are not constructed here. They are whatever the static methods
        // on AbstractNokiaSrLinuxSpecification return, so their setup lives in that driver class
        // rather than in a prompt class.
        this.registerPrompt(AbstractNokiaSrLinuxSpecification.bashPrompt());
        // The second Nokia SR Linux prompt also comes from the same specification class.
        // Registering both adds two entries for that platform, one named for bash and one for
        // srcli.
        this.registerPrompt(AbstractNokiaSrLinuxSpecification.srcliPrompt());
    }

    /**
     * Returns the object stored in the static final field, so every call yields the same reference
     * without locking.
     */
    public static EnablePromptRegistry getInstance() {
        return instance;
    }
}
