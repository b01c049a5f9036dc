/*
 * Collects the built-in base prompt definitions into one shared registry. The private constructor
 * passes each definition to the inherited registerPrompt, and a static field builds that single
 * instance eagerly, so all registration finishes during class initialization, before getInstance
 * can return anything. The class is final and its constructor private, so other code can neither
 * subclass it nor call new on it and must go through getInstance. How the registered prompts are
 * stored, ordered or matched is decided by the abstract parent, not here.
 */
package net.dravevan.core.cli.prompts.registries;

import net.dravevan.core.cli.prompts.AbstractPromptRegistry;
import net.dravevan.core.cli.prompts.base.A10BasePrompt;
import net.dravevan.core.cli.prompts.base.AccedianBasePrompt;
import net.dravevan.core.cli.prompts.base.AdtranOltBasePrompt;
import net.dravevan.core.cli.prompts.base.AdvaFsp1xxSeriesBasePrompt;
import net.dravevan.core.cli.prompts.base.AdvaFsp4xxSeriesBasePrompt;
import net.dravevan.core.cli.prompts.base.AdvaMrvBasePrompt;
import net.dravevan.core.cli.prompts.base.AethraAtosntBasePrompt;
import net.dravevan.core.cli.prompts.base.ApcSmartUpsBasePrompt;
import net.dravevan.core.cli.prompts.base.AricentOsBasePrompt;
import net.dravevan.core.cli.prompts.base.ArubaGatewayBasePrompt;
import net.dravevan.core.cli.prompts.base.ArubaWifiController1BasePrompt;
import net.dravevan.core.cli.prompts.base.ArubaWifiController2BasePrompt;
import net.dravevan.core.cli.prompts.base.AudiocodesMpPrompt;
import net.dravevan.core.cli.prompts.base.BrocadeFosPrompt;
import net.dravevan.core.cli.prompts.base.CambiumCnpilotBasePrompt;
import net.dravevan.core.cli.prompts.base.CasaCcapBasePrompt;
import net.dravevan.core.cli.prompts.base.CheckpointClishPrompt;
import net.dravevan.core.cli.prompts.base.CienaSaos1BasePrompt;
import net.dravevan.core.cli.prompts.base.CienaSaos2BasePrompt;
import net.dravevan.core.cli.prompts.base.CienaWaveserverBasePrompt;
import net.dravevan.core.cli.prompts.base.CiscoAsaBasePrompt;
import net.dravevan.core.cli.prompts.base.CiscoFireLinuxosPrompt;
import net.dravevan.core.cli.prompts.base.CiscoFxosPrompt;
import net.dravevan.core.cli.prompts.base.CiscoIePrompt;
import net.dravevan.core.cli.prompts.base.CiscoIosXrBasePrompt;
import net.dravevan.core.cli.prompts.base.CiscoIseBasePrompt;
import net.dravevan.core.cli.prompts.base.CiscoSdWanBasePrompt;
import net.dravevan.core.cli.prompts.base.CiscoWlcBasePrompt;
import net.dravevan.core.cli.prompts.base.CitrixNetscalerBasePrompt;
import net.dravevan.core.cli.prompts.base.CumulusLinuxBasePrompt;
import net.dravevan.core.cli.prompts.base.DdwrtBasePrompt;
import net.dravevan.core.cli.prompts.base.DlinkDxsBasePrompt;
import net.dravevan.core.cli.prompts.base.DlinkXstackPrompt;
import net.dravevan.core.cli.prompts.base.DragonwaveHorizonCompactPrompt;
import net.dravevan.core.cli.prompts.base.EdgecoreBasePrompt;
import net.dravevan.core.cli.prompts.base.EdgecoreSonicOsBasePrompt;
import net.dravevan.core.cli.prompts.base.EnterasysBasePrompt;
import net.dravevan.core.cli.prompts.base.EricssonIposBasePrompt;
import net.dravevan.core.cli.prompts.base.EricssonSgsnBasePrompt;
import net.dravevan.core.cli.prompts.base.ExablazeFusionBasePrompt;
import net.dravevan.core.cli.prompts.base.ExaltExtendairPrompt;
import net.dravevan.core.cli.prompts.base.ExtremeSlxosPrompt;
import net.dravevan.core.cli.prompts.base.ExtremeWingApBasePrompt;
import net.dravevan.core.cli.prompts.base.ExtremeWlcBasePrompt;
import net.dravevan.core.cli.prompts.base.ExtremeXosPrompt;
import net.dravevan.core.cli.prompts.base.ExtremewarePrompt;
import net.dravevan.core.cli.prompts.base.F5TmosBasePrompt;
import net.dravevan.core.cli.prompts.base.FiberhomeBasePrompt;
import net.dravevan.core.cli.prompts.base.FortinetFortiAuthenticatorPrompt;
import net.dravevan.core.cli.prompts.base.FortinetFortiosPrompt;
import net.dravevan.core.cli.prompts.base.FreeWaveBasePrompt;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.base.GrandstreamBasePrompt;
import net.dravevan.core.cli.prompts.base.H3cBasePrompt;
import net.dravevan.core.cli.prompts.base.HarmonicBasePrompt;
import net.dravevan.core.cli.prompts.base.Hp1920sBasePrompt;
import net.dravevan.core.cli.prompts.base.HpBladeSwitchPrompt;
import net.dravevan.core.cli.prompts.base.HpMsaStoragePrompt;
import net.dravevan.core.cli.prompts.base.HpeVirtualConnectPrompt;
import net.dravevan.core.cli.prompts.base.HuaweiVRPBasePrompt;
import net.dravevan.core.cli.prompts.base.IgnitenetFusionswitchBasePrompt;
import net.dravevan.core.cli.prompts.base.IgnitenetMetrolinqPrompt;
import net.dravevan.core.cli.prompts.base.InfinetWanflexPrompt;
import net.dravevan.core.cli.prompts.base.IptubeBasePrompt;
import net.dravevan.core.cli.prompts.base.Is5Switch2BasePrompt;
import net.dravevan.core.cli.prompts.base.IxSystemsNasBasePrompt;
import net.dravevan.core.cli.prompts.base.JuniperJunos1BasePrompt;
import net.dravevan.core.cli.prompts.base.JuniperJunos2BasePrompt;
import net.dravevan.core.cli.prompts.base.KontronOltBasePrompt;
import net.dravevan.core.cli.prompts.base.LancomRouterPrompt;
import net.dravevan.core.cli.prompts.base.LancomSwitchBasePrompt;
import net.dravevan.core.cli.prompts.base.LdaNeoBasePrompt;
import net.dravevan.core.cli.prompts.base.MeinbergLinuxBasePrompt;
import net.dravevan.core.cli.prompts.base.MetaswitchBasePrompt;
import net.dravevan.core.cli.prompts.base.MicrosensBasePrompt;
import net.dravevan.core.cli.prompts.base.MikrotikRosPrompt;
import net.dravevan.core.cli.prompts.base.MlnxosBasePrompt;
import net.dravevan.core.cli.prompts.base.MoxaBasePrompt;
import net.dravevan.core.cli.prompts.base.NetappBasePrompt;
import net.dravevan.core.cli.prompts.base.NetelasticBasePrompt;
import net.dravevan.core.cli.prompts.base.NetgearMseriesBasePrompt;
import net.dravevan.core.cli.prompts.base.NetonixBasePrompt;
import net.dravevan.core.cli.prompts.base.NokiaBasePrompt;
import net.dravevan.core.cli.prompts.base.NokiaIsamPrompt;
import net.dravevan.core.cli.prompts.base.NokiaWaveliteBasePrompt;
import net.dravevan.core.cli.prompts.base.NomadixAgBasePrompt;
import net.dravevan.core.cli.prompts.base.OmniswitchBasePrompt;
import net.dravevan.core.cli.prompts.base.OmnitronRuggednetBasePrompt;
import net.dravevan.core.cli.prompts.base.OpengearBasePrompt;
import net.dravevan.core.cli.prompts.base.OpengearOobBasePrompt;
import net.dravevan.core.cli.prompts.base.OpenwrtBasePrompt;
import net.dravevan.core.cli.prompts.base.OpnsenseBasePrompt;
import net.dravevan.core.cli.prompts.base.OvertureBasePrompt;
import net.dravevan.core.cli.prompts.base.PaloaltoPanosBasePrompt;
import net.dravevan.core.cli.prompts.base.PerleBasePrompt;
import net.dravevan.core.cli.prompts.base.PfsensePrompt;
import net.dravevan.core.cli.prompts.base.PositronGamBasePrompt;
import net.dravevan.core.cli.prompts.base.PulsesecureVtmBasePrompt;
import net.dravevan.core.cli.prompts.base.QuantaBasePrompt;
import net.dravevan.core.cli.prompts.base.RacomRayBasePrompt;
import net.dravevan.core.cli.prompts.base.RadBasePrompt;
import net.dravevan.core.cli.prompts.base.RadwareBasePrompt;
import net.dravevan.core.cli.prompts.base.RibbonApolloBasePrompt;
import net.dravevan.core.cli.prompts.base.RibbonEdgemarcBasePrompt;
import net.dravevan.core.cli.prompts.base.RuckusApBasePrompt;
import net.dravevan.core.cli.prompts.base.ScreenosPrompt;
import net.dravevan.core.cli.prompts.base.SecurepointUtmPrompt;
import net.dravevan.core.cli.prompts.base.SikluLinuxBasePrompt;
import net.dravevan.core.cli.prompts.base.SonicosBasePrompt;
import net.dravevan.core.cli.prompts.base.SophosUtmPrompt;
import net.dravevan.core.cli.prompts.base.StormshieldSnsBasePrompt;
import net.dravevan.core.cli.prompts.base.TeltonikaRutOsBasePrompt;
import net.dravevan.core.cli.prompts.base.TurrisLinuxPrompt;
import net.dravevan.core.cli.prompts.base.UbntEdgeOsBasePrompt;
import net.dravevan.core.cli.prompts.base.UbntEsBasePrompt;
import net.dravevan.core.cli.prompts.base.UbntGenericPrompt;
import net.dravevan.core.cli.prompts.base.UbntUdmBasePrompt;
import net.dravevan.core.cli.prompts.base.UbntUnifiBasePrompt;
import net.dravevan.core.cli.prompts.base.UbntWaveBasePrompt;
import net.dravevan.core.cli.prompts.base.VersaBasePrompt;
import net.dravevan.core.cli.prompts.base.VertivMenuBasePrompt;
import net.dravevan.core.cli.prompts.base.VyattaBasePrompt;
import net.dravevan.core.cli.prompts.base.VyosBasePrompt;
import net.dravevan.core.cli.prompts.base.WatchguardFirewarePrompt;
import net.dravevan.core.cli.prompts.base.WestermoBasePrompt;
import net.dravevan.core.cli.prompts.base.XigmanasBashAndShBasePrompt;
import net.dravevan.core.cli.prompts.base.XigmanasCshAndTcshBasePrompt;
import net.dravevan.core.cli.prompts.enable.CheckpointExpertPrompt;
import net.dravevan.core.drivers.vendors.nokia.AbstractNokiaSrLinuxSpecification;

/**
 * Singleton prompt registry holding the built-in base prompt definitions.
 *
 * @see AbstractPromptRegistry
 */
public final class BasePromptRegistry extends AbstractPromptRegistry {

    /**
     * Built once when the JVM initializes this class, so every getInstance caller shares the same
     * fully populated object. If any constructor or factory call in the registry constructor
     * throws, initialization fails with ExceptionInInitializerError, and later uses of the class
     * fail with NoClassDefFoundError.
     */
    private static final BasePromptRegistry instance = new BasePromptRegistry();

    /**
     * Registers 130 definitions, one registerPrompt call each, in the fixed source order below.
     * 128 of them are created with new; the two Nokia SR Linux entries come from static factory
     * methods instead. Adding a definition takes an import and one call here. Whether its position
     * matters depends on how the parent class uses registration order.
     */
    private BasePromptRegistry() {
        // The first block, up to the WatchGuard entry, runs mostly in alphabetical order by class
        // name, with exceptions such as Harmonic after HpMsaStorage and Moxa after Nomadix. The
        // Aruba controller prompts come as two separate definition classes, registered side by
        // side.
        this.registerPrompt(new ArubaWifiController1BasePrompt());
        this.registerPrompt(new ArubaWifiController2BasePrompt());
        this.registerPrompt(new AudiocodesMpPrompt());
        this.registerPrompt(new BrocadeFosPrompt());
        // Ciena SAOS has two separate base definitions here; a third Ciena entry, Waveserver, is
        // registered much further down.
        this.registerPrompt(new CienaSaos1BasePrompt());
        this.registerPrompt(new CienaSaos2BasePrompt());
        // Six Cisco definitions sit together here; the SD-WAN and ISE ones are registered
        // separately further down the list.
        this.registerPrompt(new CiscoAsaBasePrompt());
        this.registerPrompt(new CiscoFxosPrompt());
        this.registerPrompt(new CiscoIePrompt());
        this.registerPrompt(new CiscoFireLinuxosPrompt());
        this.registerPrompt(new CiscoIosXrBasePrompt());
        this.registerPrompt(new CiscoWlcBasePrompt());
        this.registerPrompt(new CitrixNetscalerBasePrompt());
        this.registerPrompt(new CumulusLinuxBasePrompt());
        this.registerPrompt(new DlinkXstackPrompt());
        this.registerPrompt(new DragonwaveHorizonCompactPrompt());
        this.registerPrompt(new EdgecoreBasePrompt());
        this.registerPrompt(new ExablazeFusionBasePrompt());
        this.registerPrompt(new ExaltExtendairPrompt());
        this.registerPrompt(new ExtremeSlxosPrompt());
        this.registerPrompt(new ExtremewarePrompt());
        this.registerPrompt(new ExtremeXosPrompt());
        this.registerPrompt(new F5TmosBasePrompt());
        this.registerPrompt(new FortinetFortiosPrompt());
        // GenericBasePrompt sits among vendor-specific entries rather than at either end of the
        // list; anyone who gives registration order a meaning in the parent must account for this
        // position.
        this.registerPrompt(new GenericBasePrompt());
        this.registerPrompt(new H3cBasePrompt());
        this.registerPrompt(new Hp1920sBasePrompt());
        this.registerPrompt(new HpBladeSwitchPrompt());
        this.registerPrompt(new HpeVirtualConnectPrompt());
        this.registerPrompt(new HpMsaStoragePrompt());
        this.registerPrompt(new HarmonicBasePrompt());
        this.registerPrompt(new HuaweiVRPBasePrompt());
        this.registerPrompt(new IgnitenetFusionswitchBasePrompt());
        this.registerPrompt(new IgnitenetMetrolinqPrompt());
        this.registerPrompt(new InfinetWanflexPrompt());
        // Junos is split into two definition classes, registered next to each other.
        this.registerPrompt(new JuniperJunos1BasePrompt());
        this.registerPrompt(new JuniperJunos2BasePrompt());
        this.registerPrompt(new LancomRouterPrompt());
        this.registerPrompt(new LancomSwitchBasePrompt());
        this.registerPrompt(new MikrotikRosPrompt());
        this.registerPrompt(new MlnxosBasePrompt());
        this.registerPrompt(new NetonixBasePrompt());
        // Two Nokia definitions here; Wavelite and the two SR Linux prompts follow much later in
        // the list.
        this.registerPrompt(new NokiaBasePrompt());
        this.registerPrompt(new NokiaIsamPrompt());
        this.registerPrompt(new NomadixAgBasePrompt());
        this.registerPrompt(new MoxaBasePrompt());
        this.registerPrompt(new OmniswitchBasePrompt());
        this.registerPrompt(new OmnitronRuggednetBasePrompt());
        this.registerPrompt(new OpnsenseBasePrompt());
        this.registerPrompt(new PaloaltoPanosBasePrompt());
        this.registerPrompt(new PerleBasePrompt());
        this.registerPrompt(new PfsensePrompt());
        this.registerPrompt(new RuckusApBasePrompt());
        this.registerPrompt(new ScreenosPrompt());
        this.registerPrompt(new SophosUtmPrompt());
        this.registerPrompt(new SonicosBasePrompt());
        this.registerPrompt(new TurrisLinuxPrompt());
        // The UbntEdgeOs, UbntEs, Vyatta and Vyos base definitions here share names with
        // enable-package classes shown elsewhere, but only the base forms are registered in this
        // registry.
        this.registerPrompt(new UbntEdgeOsBasePrompt());
        this.registerPrompt(new UbntEsBasePrompt());
        // UbntGenericPrompt is registered alongside the specific Ubnt definitions; the other Ubnt
        // entries (UDM, Wave, UniFi) come later, each at its own position.
        this.registerPrompt(new UbntGenericPrompt());
        this.registerPrompt(new VyattaBasePrompt());
        this.registerPrompt(new VyosBasePrompt());
        this.registerPrompt(new WatchguardFirewarePrompt());
        // From here on the entries follow no alphabetical order, so check the whole list by name
        // before adding a class. This constructor does nothing to stop the same definition from
        // being registered twice, and what a duplicate does is up to registerPrompt.
        this.registerPrompt(new QuantaBasePrompt());
        this.registerPrompt(new IxSystemsNasBasePrompt());
        this.registerPrompt(new MeinbergLinuxBasePrompt());
        this.registerPrompt(new NetgearMseriesBasePrompt());
        this.registerPrompt(new FiberhomeBasePrompt());
        this.registerPrompt(new DlinkDxsBasePrompt());
        this.registerPrompt(new MicrosensBasePrompt());
        this.registerPrompt(new OpenwrtBasePrompt());
        this.registerPrompt(new OvertureBasePrompt());
        this.registerPrompt(new IptubeBasePrompt());
        this.registerPrompt(new UbntUdmBasePrompt());
        this.registerPrompt(new SikluLinuxBasePrompt());
        this.registerPrompt(new AccedianBasePrompt());
        this.registerPrompt(new OpengearBasePrompt());
        this.registerPrompt(new DdwrtBasePrompt());
        this.registerPrompt(new PulsesecureVtmBasePrompt());
        this.registerPrompt(new AdvaMrvBasePrompt());
        this.registerPrompt(new SecurepointUtmPrompt());
        this.registerPrompt(new ExtremeWingApBasePrompt());
        this.registerPrompt(new FortinetFortiAuthenticatorPrompt());
        this.registerPrompt(new EnterasysBasePrompt());
        this.registerPrompt(new ExtremeWlcBasePrompt());
        this.registerPrompt(new RibbonApolloBasePrompt());
        this.registerPrompt(new RibbonEdgemarcBasePrompt());
        // CheckpointExpertPrompt is the only definition in this registry imported from the enable
        // package; it is registered directly beside CheckpointClishPrompt.
        this.registerPrompt(new CheckpointExpertPrompt());
        this.registerPrompt(new CheckpointClishPrompt());
        this.registerPrompt(new NetappBasePrompt());
        this.registerPrompt(new RadBasePrompt());
        this.registerPrompt(new NetelasticBasePrompt());
        this.registerPrompt(new MetaswitchBasePrompt());
        this.registerPrompt(new CambiumCnpilotBasePrompt());
        this.registerPrompt(new RadwareBasePrompt());
        this.registerPrompt(new CiscoSdWanBasePrompt());
        this.registerPrompt(new WestermoBasePrompt());
        // The Adva definitions are spread out: FSP 1xx is here, while FSP 4xx and MRV sit at their
        // own positions elsewhere in the list.
        this.registerPrompt(new AdvaFsp1xxSeriesBasePrompt());
        this.registerPrompt(new CiscoIseBasePrompt());
        this.registerPrompt(new GrandstreamBasePrompt());
        this.registerPrompt(new AricentOsBasePrompt());
        this.registerPrompt(new CasaCcapBasePrompt());
        this.registerPrompt(new EricssonIposBasePrompt());
        this.registerPrompt(new EricssonSgsnBasePrompt());
        this.registerPrompt(new OpengearOobBasePrompt());
        this.registerPrompt(new StormshieldSnsBasePrompt());
        this.registerPrompt(new ArubaGatewayBasePrompt());
        this.registerPrompt(new TeltonikaRutOsBasePrompt());
        this.registerPrompt(new ApcSmartUpsBasePrompt());
        this.registerPrompt(new AdtranOltBasePrompt());
        this.registerPrompt(new UbntWaveBasePrompt());
        this.registerPrompt(new AethraAtosntBasePrompt());
        this.registerPrompt(new CienaWaveserverBasePrompt());
        this.registerPrompt(new Is5Switch2BasePrompt());
        this.registerPrompt(new EdgecoreSonicOsBasePrompt());
        this.registerPrompt(new VertivMenuBasePrompt());
        this.registerPrompt(new RacomRayBasePrompt());
        this.registerPrompt(new A10BasePrompt());
        this.registerPrompt(new AdvaFsp4xxSeriesBasePrompt());
        this.registerPrompt(new FreeWaveBasePrompt());
        this.registerPrompt(new VersaBasePrompt());
        this.registerPrompt(new LdaNeoBasePrompt());
        this.registerPrompt(new NokiaWaveliteBasePrompt());
        this.registerPrompt(new PositronGamBasePrompt());
        this.registerPrompt(new KontronOltBasePrompt());
        // The two Xigmanas base definitions, one for each shell family in their names, are
        // registered back to back.
        this.registerPrompt(new XigmanasBashAndShBasePrompt());
        this.registerPrompt(new XigmanasCshAndTcshBasePrompt());
        // These two come from static factory methods on a driver specification class, not from
        // prompt classes. Calling them here initializes that specification class as part of this
        // registry's own initialization, so a failure there stops the whole registry from being
        // built.
        this.registerPrompt(AbstractNokiaSrLinuxSpecification.bashPrompt());
        // srcliPrompt is the second factory on the same specification class, which the JVM
        // initializes only once however many of its static methods are called.
        this.registerPrompt(AbstractNokiaSrLinuxSpecification.srcliPrompt());
        // This is the last registration; an entry added after it is registered after all the
        // others.
        this.registerPrompt(new UbntUnifiBasePrompt());
    }

    /**
     * Returns the eagerly built instance with no locking or null check. The first access to the
     * class, whether through this method or otherwise, triggers the constructor above.
     */
    public static BasePromptRegistry getInstance() {
        return instance;
    }

}
