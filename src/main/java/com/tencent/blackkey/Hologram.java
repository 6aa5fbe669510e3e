/*
 * Acts as a generated-style registry that tells a platform runtime which implementation classes
 * back each injection contract, which lifecycle-aware components exist, which lifecycle event
 * types exist, and in what dependency order the components relate. All data is hard-coded: the
 * static initializer fills the contract-to-implementations map once at class load, and the three
 * list methods build fresh lists on every call. getInjector is the only method that reads the
 * shared map, turning the registered classes into new instances by reflection. createDag adds
 * directed edges between the same sixteen classes that allLifecycleAware returns, and it fails
 * fast with an exception as soon as one edge is refused.
 */
package com.tencent.blackkey;

import androidx.annotation.Keep;

import com.tencent.tme.platform.inject.contracts.IInject;
import com.tencent.tme.platform.inject.contracts.InjectProvider;
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleAware;
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent;
import com.tencent.tme.platform.lifecycle.contracts.LifecycleRegistry;

import app.graph.DirectedGraph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Marked with the AndroidX Keep annotation so a code shrinker neither strips nor renames this
 * class, which the runtime reaches only through the InjectProvider and LifecycleRegistry
 * interfaces. Every override below carries the same annotation for the same reason.
 */
@Keep
public class Hologram implements InjectProvider, LifecycleRegistry {

    /**
     * Maps a contract class to its ordered list of implementation classes. Each value is wrapped
     * as unmodifiable before it is stored, so callers cannot alter a list, though the map itself
     * stays mutable and public. Lookup uses the exact Class object as key: asking for a subtype or
     * supertype of a registered contract finds nothing.
     */
    public static final HashMap<Class<? extends IInject>, List<Class<? extends IInject>>> injectors = new HashMap<>();

    static {
        // IIntentHandlerInject
        List<Class<? extends IInject>> intentHandler = new ArrayList<>();
        // List order is kept end to end, because getInjector instantiates and returns the classes
        // in the order they are added here, so BKIntentHandler always comes before
        // JsIntentHandler.
        intentHandler.add(com.tencent.blackkey.backend.deeplink.BKIntentHandler.class);
        intentHandler.add(com.tencent.blackkey.backend.adapters.intent.JsIntentHandler.class);
        injectors.put(com.tencent.tme.platform.intenthandler.contracts.IIntentHandlerInject.class,
                Collections.unmodifiableList(intentHandler));
        // CommonValueInject
        List<Class<? extends IInject>> commonValueInjectors = new ArrayList<>();
        // Four implementations are registered for one contract. Three of them share the simple
        // name StatCommonValueInjector and differ only by package, which is why every class in
        // this block is written fully qualified instead of imported.
        commonValueInjectors.add(com.tencent.blackkey.backend.session.UUIDValueInjector.class);
        commonValueInjectors.add(com.tencent.tme.platform.beacon.impl.StatCommonValueInjector.class);
        commonValueInjectors.add(com.tencent.blackkey.backend.injects.StatCommonValueInjector.class);
        commonValueInjectors.add(com.tencent.blackkey.backend.adapter.tracker.StatCommonValueInjector.class);
        // put replaces any earlier list stored under the same key, so registering a contract twice
        // in this block would silently drop the first set of implementations.
        injectors.put(com.tencent.blackkey.backend.frameworks.statistics.CommonValueInject.class,
                Collections.unmodifiableList(commonValueInjectors));
        // MediaServiceInitiator
        List<Class<? extends IInject>> mediaInjectors = new ArrayList<>();
        // A single-element list is still wrapped and stored, so getInjector returns one fresh
        // AudioNotificationInject instance for this contract rather than an empty list.
        mediaInjectors.add(com.tencent.blackkey.frontend.usecases.media.notification.AudioNotificationInject.class);
        injectors.put(com.tencent.blackkey.backend.frameworks.media.audio.MediaServiceInitiator.class,
                Collections.unmodifiableList(mediaInjectors));
        // UseCaseHandlerInject
        List<Class<? extends IInject>> useCaseHandlerInjectors = new ArrayList<>();
        useCaseHandlerInjectors.add(com.tencent.blackkey.backend.adapters.usecase.UseCaseInject.class);
        useCaseHandlerInjectors.add(com.tencent.blackkey.backend.frameworks.login.adapter.usecase.UserUseCaseInject.class);
        injectors.put(com.tencent.blackkey.common.frameworks.usecase.UseCaseHandlerInject.class,
                Collections.unmodifiableList(useCaseHandlerInjectors));
        // ManagerMappingInitializer
        List<Class<? extends IInject>> managerMappingInitializers = new ArrayList<>();
        managerMappingInitializers.add(com.tencent.blackkey.backend.frameworks.media.audio.PlayMediaRepoInject.class);
        injectors.put(com.tencent.blackkey.common.frameworks.runtime.ManagerMappingInitializer.class,
                Collections.unmodifiableList(managerMappingInitializers));
        // CycloneBootstrap
        List<Class<? extends IInject>> cycloneBoostrapInjectors = new ArrayList<>();
        cycloneBoostrapInjectors.add(com.tencent.blackkey.backend.frameworks.network.PlatformCycloneInitiator.class);
        injectors.put(com.tencent.blackkey.backend.frameworks.network.CycloneBootstrap.class,
                Collections.unmodifiableList(cycloneBoostrapInjectors));
        // CycloneInitiator
        List<Class<? extends IInject>> cycloneInitiatorInjectors = new ArrayList<>();
        cycloneInitiatorInjectors.add(com.tencent.tme.platform.push.impl.CycloneWnsPushInitiator.class);
        injectors.put(com.tencent.blackkey.backend.frameworks.network.CycloneInitiator.class,
                Collections.unmodifiableList(cycloneInitiatorInjectors));
        // LocalSongInject
        List<Class<? extends IInject>> songInfoInjectors = new ArrayList<>();
        // The key and the implementation share the simple name LocalSongInject but live in
        // different packages: the key is the songinfo contract and the value is the local
        // implementation.
        songInfoInjectors.add(com.tencent.blackkey.backend.frameworks.local.LocalSongInject.class);
        injectors.put(com.tencent.blackkey.backend.frameworks.songinfo.LocalSongInject.class,
                Collections.unmodifiableList(songInfoInjectors));
        // ILogAdapterInject
        List<Class<? extends IInject>> logAdapterInjectors = new ArrayList<>();
        logAdapterInjectors.add(com.tencent.blackkey.common.adapters.log.LogAdapterInject.class);
        injectors.put(com.tencent.blackkey.component.logger.ILogAdapterInject.class,
                Collections.unmodifiableList(logAdapterInjectors));
        // IPluginInject
        List<Class<? extends IInject>> pluginInjectors = new ArrayList<>();
        pluginInjectors.add(com.tencent.blackkey.backend.usecases.jsbridge.plugin.PluginInjector.class);
        injectors.put(com.tencent.blackkey.backend.frameworks.jsbridge.IPluginInject.class,
                Collections.unmodifiableList(pluginInjectors));
        // IPortalBuilderInject
        List<Class<? extends IInject>> portalBuilderInjectors = new ArrayList<>();
        portalBuilderInjectors.add(com.tencent.blackkey.frontend.adapters.portal.LoginPortalBuilder.class);
        portalBuilderInjectors.add(com.tencent.blackkey.frontend.usecases.media.newjukebox.JukeboxPortalBuilder.class);
        injectors.put(com.tencent.blackkey.frontend.adapters.portal.IPortalBuilderInject.class,
                Collections.unmodifiableList(portalBuilderInjectors));
        // IExceptionReader
        List<Class<? extends IInject>> interceptorInjectors = new ArrayList<>();
        // NoNetworkExceptionReader is added before NetworkExceptionReader, and that order is the
        // order in which getInjector hands the two readers back.
        interceptorInjectors.add(com.tencent.blackkey.backend.frameworks.network.NoNetworkExceptionReader.class);
        interceptorInjectors.add(com.tencent.blackkey.backend.frameworks.network.NetworkExceptionReader.class);
        injectors.put(com.tencent.blackkey.exception.IExceptionReader.class,
                Collections.unmodifiableList(interceptorInjectors));
        // ExceptionPresenter
        List<Class<? extends IInject>> exceptionPresenterInjectors = new ArrayList<>();
        // Two presenters are registered, and the network one is listed first, so a caller that
        // walks the returned list in order sees it ahead of the use-case presenter.
        exceptionPresenterInjectors.add(com.tencent.blackkey.frontend.widget.NetworkExceptionPresenter.class);
        exceptionPresenterInjectors.add(com.tencent.blackkey.common.frameworks.usecase.adapter.UseCaseExceptionPresenter.class);
        injectors.put(com.tencent.tme.platform.ui_delegation.contracts.ExceptionPresenter.class,
                Collections.unmodifiableList(exceptionPresenterInjectors));
        // ITrackerConfig
        List<Class<? extends IInject>> trackerConfigInjectors = new ArrayList<>();
        // Last registration in the block; after the static initializer ends, the map holds
        // fourteen contracts, each with a list of one to four classes.
        trackerConfigInjectors.add(com.tencent.blackkey.common.frameworks.adapter.tracker.PlatformTrackerConfig.class);
        injectors.put(com.tencent.blackkey.backend.frameworks.statistics.ITrackerConfig.class,
                Collections.unmodifiableList(trackerConfigInjectors));
    }

    // Builds the dependency graph; an edge that cannot be added would close a cycle.
    @Keep
    @Override
    public DirectedGraph createDag() {
        // A new graph is built on every call, so edges from an earlier call never leak into a
        // later one.
        DirectedGraph dag = new DirectedGraph();
        // Each addEdge call is checked right away and throws on the first refused edge, so the
        // method never returns a half-built graph. The message names both classes of the pair that
        // was refused, matching the two class arguments of the call.
        if (!dag.addEdge(com.tencent.tme.platform.push.contracts.PushManager.class, com.tencent.blackkey.backend.adapters.network.MOONetLifecycle.class)) {
            throw new RuntimeException("检测到循环依赖PushManager <-> MOONetLifecycle");
        }
        // Edges run from the first class argument to the second. As a worked example, after
        // UserManager to CdnManager is added below, and with CdnManager to MOONetLifecycle already
        // present, any later edge from MOONetLifecycle back to UserManager would close a loop and
        // end in this kind of exception.
        if (!dag.addEdge(com.tencent.blackkey.backend.frameworks.streaming.speedtest.CdnManager.class, com.tencent.blackkey.backend.adapters.network.MOONetLifecycle.class)) {
            throw new RuntimeException("检测到循环依赖CdnManager <-> MOONetLifecycle");
        }
        if (!dag.addEdge(com.tencent.blackkey.backend.frameworks.streaming.speedtest.CdnManager.class, com.tencent.blackkey.backend.frameworks.songswitch.config.SongBlockMessageManager.class)) {
            throw new RuntimeException("检测到循环依赖CdnManager <-> SongBlockMessageManager");
        }
        if (!dag.addEdge(com.tencent.blackkey.backend.frameworks.streaming.speedtest.CdnManager.class, com.tencent.blackkey.backend.usecases.statistics.path.ActivityMediaPath.class)) {
            throw new RuntimeException("检测到循环依赖CdnManager <-> ActivityMediaPath");
        }
        if (!dag.addEdge(com.tencent.blackkey.backend.frameworks.streaming.speedtest.CdnManager.class, com.tencent.blackkey.backend.frameworks.media.extra.AudioMainExtraInfoManager.class)) {
            throw new RuntimeException("检测到循环依赖CdnManager <-> AudioMainExtraInfoManager");
        }
        if (!dag.addEdge(com.tencent.blackkey.backend.frameworks.login.UserManager.class, com.tencent.blackkey.backend.adapters.network.MOONetLifecycle.class)) {
            throw new RuntimeException("检测到循环依赖UserManager <-> MOONetLifecycle");
        }
        // UserManager gets an edge to CdnManager, which itself already has four outgoing edges, so
        // UserManager is linked to those four classes both directly and through CdnManager.
        if (!dag.addEdge(com.tencent.blackkey.backend.frameworks.login.UserManager.class, com.tencent.blackkey.backend.frameworks.streaming.speedtest.CdnManager.class)) {
            throw new RuntimeException("检测到循环依赖UserManager <-> CdnManager");
        }
        if (!dag.addEdge(com.tencent.blackkey.backend.frameworks.login.UserManager.class, com.tencent.blackkey.backend.frameworks.songswitch.config.SongBlockMessageManager.class)) {
            throw new RuntimeException("检测到循环依赖UserManager <-> SongBlockMessageManager");
        }
        if (!dag.addEdge(com.tencent.blackkey.backend.frameworks.login.UserManager.class, com.tencent.tme.platform.push.contracts.PushManager.class)) {
            throw new RuntimeException("检测到循环依赖UserManager <-> PushManager");
        }
        // CrashLifecycle points at UserManager and PushManager; since UserManager also points at
        // PushManager, the graph holds both a direct and an indirect path from CrashLifecycle to
        // PushManager, which is allowed because it forms no loop.
        if (!dag.addEdge(com.tencent.blackkey.common.frameworks.crash.CrashLifecycle.class, com.tencent.blackkey.backend.frameworks.login.UserManager.class)) {
            throw new RuntimeException("检测到循环依赖CrashLifecycle <-> UserManager");
        }
        if (!dag.addEdge(com.tencent.blackkey.common.frameworks.crash.CrashLifecycle.class, com.tencent.tme.platform.push.contracts.PushManager.class)) {
            throw new RuntimeException("检测到循环依赖CrashLifecycle <-> PushManager");
        }
        if (!dag.addEdge(com.tencent.tme.platform.ui_delegation.contracts.UiInit.class, com.tencent.blackkey.backend.frameworks.login.UserManager.class)) {
            throw new RuntimeException("检测到循环依赖UiInit <-> UserManager");
        }
        if (!dag.addEdge(com.tencent.tme.platform.ui_delegation.contracts.UiInit.class, com.tencent.blackkey.backend.frameworks.songswitch.config.SongBlockMessageManager.class)) {
            throw new RuntimeException("检测到循环依赖UiInit <-> SongBlockMessageManager");
        }
        if (!dag.addEdge(com.tencent.tme.platform.ui_delegation.contracts.UiInit.class, com.tencent.tme.platform.push.contracts.PushManager.class)) {
            throw new RuntimeException("检测到循环依赖UiInit <-> PushManager");
        }
        // ModularLifecycle gets edges to nine classes in a row, covering CrashLifecycle, UiInit,
        // UserManager and CdnManager, each of which already has outgoing edges of its own.
        if (!dag.addEdge(com.tencent.blackkey.common.frameworks.adapter.lifecycle.ModularLifecycle.class, com.tencent.blackkey.backend.adapters.network.MOONetLifecycle.class)) {
            throw new RuntimeException("检测到循环依赖ModularLifecycle <-> MOONetLifecycle");
        }
        if (!dag.addEdge(com.tencent.blackkey.common.frameworks.adapter.lifecycle.ModularLifecycle.class, com.tencent.blackkey.common.frameworks.crash.CrashLifecycle.class)) {
            throw new RuntimeException("检测到循环依赖ModularLifecycle <-> CrashLifecycle");
        }
        if (!dag.addEdge(com.tencent.blackkey.common.frameworks.adapter.lifecycle.ModularLifecycle.class, com.tencent.tme.platform.ui_delegation.contracts.UiInit.class)) {
            throw new RuntimeException("检测到循环依赖ModularLifecycle <-> UiInit");
        }
        if (!dag.addEdge(com.tencent.blackkey.common.frameworks.adapter.lifecycle.ModularLifecycle.class, com.tencent.blackkey.backend.frameworks.login.UserManager.class)) {
            throw new RuntimeException("检测到循环依赖ModularLifecycle <-> UserManager");
        }
        if (!dag.addEdge(com.tencent.blackkey.common.frameworks.adapter.lifecycle.ModularLifecycle.class, com.tencent.blackkey.backend.frameworks.streaming.speedtest.CdnManager.class)) {
            throw new RuntimeException("检测到循环依赖ModularLifecycle <-> CdnManager");
        }
        if (!dag.addEdge(com.tencent.blackkey.common.frameworks.adapter.lifecycle.ModularLifecycle.class, com.tencent.blackkey.backend.frameworks.songswitch.config.SongBlockMessageManager.class)) {
            throw new RuntimeException("检测到循环依赖ModularLifecycle <-> SongBlockMessageManager");
        }
        if (!dag.addEdge(com.tencent.blackkey.common.frameworks.adapter.lifecycle.ModularLifecycle.class, com.tencent.blackkey.backend.usecases.statistics.path.ActivityMediaPath.class)) {
            throw new RuntimeException("检测到循环依赖ModularLifecycle <-> ActivityMediaPath");
        }
        if (!dag.addEdge(com.tencent.blackkey.common.frameworks.adapter.lifecycle.ModularLifecycle.class, com.tencent.blackkey.backend.frameworks.media.extra.AudioMainExtraInfoManager.class)) {
            throw new RuntimeException("检测到循环依赖ModularLifecycle <-> AudioMainExtraInfoManager");
        }
        if (!dag.addEdge(com.tencent.blackkey.common.frameworks.adapter.lifecycle.ModularLifecycle.class, com.tencent.tme.platform.push.contracts.PushManager.class)) {
            throw new RuntimeException("检测到循环依赖ModularLifecycle <-> PushManager");
        }
        // NetLifecycle has five outgoing edges and, like ModularLifecycle, reaches MOONetLifecycle
        // both directly and through UserManager and CdnManager.
        if (!dag.addEdge(com.tencent.blackkey.backend.frameworks.network.NetLifecycle.class, com.tencent.blackkey.backend.adapters.network.MOONetLifecycle.class)) {
            throw new RuntimeException("检测到循环依赖NetLifecycle <-> MOONetLifecycle");
        }
        if (!dag.addEdge(com.tencent.blackkey.backend.frameworks.network.NetLifecycle.class, com.tencent.blackkey.backend.frameworks.login.UserManager.class)) {
            throw new RuntimeException("检测到循环依赖NetLifecycle <-> UserManager");
        }
        if (!dag.addEdge(com.tencent.blackkey.backend.frameworks.network.NetLifecycle.class, com.tencent.blackkey.backend.frameworks.streaming.speedtest.CdnManager.class)) {
            throw new RuntimeException("检测到循环依赖NetLifecycle <-> CdnManager");
        }
        if (!dag.addEdge(com.tencent.blackkey.backend.frameworks.network.NetLifecycle.class, com.tencent.blackkey.backend.frameworks.songswitch.config.SongBlockMessageManager.class)) {
            throw new RuntimeException("检测到循环依赖NetLifecycle <-> SongBlockMessageManager");
        }
        if (!dag.addEdge(com.tencent.blackkey.backend.frameworks.network.NetLifecycle.class, com.tencent.tme.platform.push.contracts.PushManager.class)) {
            throw new RuntimeException("检测到循环依赖NetLifecycle <-> PushManager");
        }
        // ApnManager points at NetLifecycle as well as at several classes NetLifecycle already
        // reaches, so these extra direct edges add no new reachability but still have to pass the
        // check.
        if (!dag.addEdge(com.tencent.blackkey.apn.ApnManager.class, com.tencent.blackkey.backend.adapters.network.MOONetLifecycle.class)) {
            throw new RuntimeException("检测到循环依赖ApnManager <-> MOONetLifecycle");
        }
        if (!dag.addEdge(com.tencent.blackkey.apn.ApnManager.class, com.tencent.blackkey.backend.frameworks.network.NetLifecycle.class)) {
            throw new RuntimeException("检测到循环依赖ApnManager <-> NetLifecycle");
        }
        if (!dag.addEdge(com.tencent.blackkey.apn.ApnManager.class, com.tencent.blackkey.backend.frameworks.streaming.speedtest.CdnManager.class)) {
            throw new RuntimeException("检测到循环依赖ApnManager <-> CdnManager");
        }
        if (!dag.addEdge(com.tencent.blackkey.apn.ApnManager.class, com.tencent.blackkey.backend.frameworks.songswitch.config.SongBlockMessageManager.class)) {
            throw new RuntimeException("检测到循环依赖ApnManager <-> SongBlockMessageManager");
        }
        if (!dag.addEdge(com.tencent.blackkey.apn.ApnManager.class, com.tencent.tme.platform.push.contracts.PushManager.class)) {
            throw new RuntimeException("检测到循环依赖ApnManager <-> PushManager");
        }
        // GsonInit points at NetLifecycle, UserManager, CdnManager and PushManager; each of these
        // edges must be added without creating a loop with the edges already added above.
        if (!dag.addEdge(com.tencent.blackkey.common.utils.GsonInit.class, com.tencent.blackkey.backend.frameworks.network.NetLifecycle.class)) {
            throw new RuntimeException("检测到循环依赖GsonInit <-> NetLifecycle");
        }
        if (!dag.addEdge(com.tencent.blackkey.common.utils.GsonInit.class, com.tencent.blackkey.backend.frameworks.login.UserManager.class)) {
            throw new RuntimeException("检测到循环依赖GsonInit <-> UserManager");
        }
        if (!dag.addEdge(com.tencent.blackkey.common.utils.GsonInit.class, com.tencent.blackkey.backend.frameworks.streaming.speedtest.CdnManager.class)) {
            throw new RuntimeException("检测到循环依赖GsonInit <-> CdnManager");
        }
        if (!dag.addEdge(com.tencent.blackkey.common.utils.GsonInit.class, com.tencent.tme.platform.push.contracts.PushManager.class)) {
            throw new RuntimeException("检测到循环依赖GsonInit <-> PushManager");
        }
        // L gets the most outgoing edges of any class here, thirteen in all, including
        // ModularLifecycle, NetLifecycle and GsonInit, so nearly every other class can be reached
        // from L. Any future edge whose target is L would therefore very likely close a loop and
        // throw.
        if (!dag.addEdge(com.tencent.blackkey.component.logger.L.class, com.tencent.blackkey.common.frameworks.adapter.lifecycle.ModularLifecycle.class)) {
            throw new RuntimeException("检测到循环依赖L <-> ModularLifecycle");
        }
        if (!dag.addEdge(com.tencent.blackkey.component.logger.L.class, com.tencent.blackkey.backend.frameworks.network.NetLifecycle.class)) {
            throw new RuntimeException("检测到循环依赖L <-> NetLifecycle");
        }
        if (!dag.addEdge(com.tencent.blackkey.component.logger.L.class, com.tencent.blackkey.common.utils.GsonInit.class)) {
            throw new RuntimeException("检测到循环依赖L <-> GsonInit");
        }
        if (!dag.addEdge(com.tencent.blackkey.component.logger.L.class, com.tencent.blackkey.common.frameworks.crash.CrashLifecycle.class)) {
            throw new RuntimeException("检测到循环依赖L <-> CrashLifecycle");
        }
        // DisplayEnvLifecycle appears in only this one edge, with L as its source, so it has no
        // outgoing edges and no other incoming ones.
        if (!dag.addEdge(com.tencent.blackkey.component.logger.L.class, com.tencent.blackkey.frontend.utils.DisplayEnvLifecycle.class)) {
            throw new RuntimeException("检测到循环依赖L <-> DisplayEnvLifecycle");
        }
        if (!dag.addEdge(com.tencent.blackkey.component.logger.L.class, com.tencent.tme.platform.ui_delegation.contracts.UiInit.class)) {
            throw new RuntimeException("检测到循环依赖L <-> UiInit");
        }
        if (!dag.addEdge(com.tencent.blackkey.component.logger.L.class, com.tencent.blackkey.backend.frameworks.login.UserManager.class)) {
            throw new RuntimeException("检测到循环依赖L <-> UserManager");
        }
        if (!dag.addEdge(com.tencent.blackkey.component.logger.L.class, com.tencent.blackkey.backend.frameworks.streaming.speedtest.CdnManager.class)) {
            throw new RuntimeException("检测到循环依赖L <-> CdnManager");
        }
        if (!dag.addEdge(com.tencent.blackkey.component.logger.L.class, com.tencent.blackkey.backend.frameworks.songswitch.config.SongBlockMessageManager.class)) {
            throw new RuntimeException("检测到循环依赖L <-> SongBlockMessageManager");
        }
        // PortalLauncher, like DisplayEnvLifecycle, is reached only through this edge from L.
        if (!dag.addEdge(com.tencent.blackkey.component.logger.L.class, com.tencent.blackkey.frontend.adapters.portal.PortalLauncher.class)) {
            throw new RuntimeException("检测到循环依赖L <-> PortalLauncher");
        }
        if (!dag.addEdge(com.tencent.blackkey.component.logger.L.class, com.tencent.blackkey.backend.usecases.statistics.path.ActivityMediaPath.class)) {
            throw new RuntimeException("检测到循环依赖L <-> ActivityMediaPath");
        }
        if (!dag.addEdge(com.tencent.blackkey.component.logger.L.class, com.tencent.blackkey.backend.frameworks.media.extra.AudioMainExtraInfoManager.class)) {
            throw new RuntimeException("检测到循环依赖L <-> AudioMainExtraInfoManager");
        }
        if (!dag.addEdge(com.tencent.blackkey.component.logger.L.class, com.tencent.tme.platform.push.contracts.PushManager.class)) {
            throw new RuntimeException("检测到循环依赖L <-> PushManager");
        }
        // Each class listed by allLifecycleAware appears in at least one edge above, and each
        // class used in an edge is in that list, so adding a lifecycle class in one place without
        // the other breaks that match.
        return dag;
    }

    /**
     * Returns the sixteen lifecycle-aware component classes as a new mutable list on every call,
     * so a caller may change its copy without affecting later calls.
     */
    @Keep
    @Override
    public List<Class<? extends ILifecycleAware>> allLifecycleAware() {
        // The initial capacity of 16 equals the number of classes added below, so the backing
        // array never has to grow.
        List<Class<? extends ILifecycleAware>> lifecycleList = new ArrayList<>(16);
        lifecycleList.add(com.tencent.blackkey.backend.adapters.network.MOONetLifecycle.class);
        lifecycleList.add(com.tencent.blackkey.backend.usecases.statistics.path.ActivityMediaPath.class);
        lifecycleList.add(com.tencent.blackkey.backend.frameworks.media.extra.AudioMainExtraInfoManager.class);
        lifecycleList.add(com.tencent.blackkey.backend.frameworks.songswitch.config.SongBlockMessageManager.class);
        lifecycleList.add(com.tencent.tme.platform.push.contracts.PushManager.class);
        lifecycleList.add(com.tencent.blackkey.backend.frameworks.streaming.speedtest.CdnManager.class);
        // The list order here is not the dependency order: UserManager is listed after CdnManager
        // even though createDag has an edge from UserManager to CdnManager, so any ordering has to
        // come from the graph rather than from this list.
        lifecycleList.add(com.tencent.blackkey.backend.frameworks.login.UserManager.class);
        lifecycleList.add(com.tencent.blackkey.common.frameworks.crash.CrashLifecycle.class);
        lifecycleList.add(com.tencent.tme.platform.ui_delegation.contracts.UiInit.class);
        lifecycleList.add(com.tencent.blackkey.common.frameworks.adapter.lifecycle.ModularLifecycle.class);
        lifecycleList.add(com.tencent.blackkey.frontend.utils.DisplayEnvLifecycle.class);
        lifecycleList.add(com.tencent.blackkey.backend.frameworks.network.NetLifecycle.class);
        lifecycleList.add(com.tencent.blackkey.apn.ApnManager.class);
        lifecycleList.add(com.tencent.blackkey.common.utils.GsonInit.class);
        lifecycleList.add(com.tencent.blackkey.frontend.adapters.portal.PortalLauncher.class);
        // L is added last in the list but is the source of the most edges in createDag.
        lifecycleList.add(com.tencent.blackkey.component.logger.L.class);
        return lifecycleList;
    }

    /**
     * Returns the five lifecycle event classes as a new mutable list on every call.
     */
    @Keep
    @Override
    public List<Class<? extends LifecycleEvent>> allLifecycleEvents() {
        // Capacity 5 matches the number of classes added, so the list never resizes.
        List<Class<? extends LifecycleEvent>> lifecycleList = new ArrayList<>(5);
        // MediaLifecycleObserver is registered here as a LifecycleEvent type, listed first, ahead
        // of the four platform events Start, Resume, Pause and Stop.
        lifecycleList.add(com.tencent.blackkey.backend.frameworks.media.MediaLifecycleObserver.class);
        lifecycleList.add(com.tencent.tme.platform.lifecycle.contracts.StartEvent.class);
        lifecycleList.add(com.tencent.tme.platform.lifecycle.contracts.ResumeEvent.class);
        lifecycleList.add(com.tencent.tme.platform.lifecycle.contracts.PauseEvent.class);
        lifecycleList.add(com.tencent.tme.platform.lifecycle.contracts.StopEvent.class);
        return lifecycleList;
    }

    /**
     * Creates one new instance of every class registered for the given contract, returned in
     * registration order. Nothing is cached, so two calls for the same contract give two separate
     * sets of objects.
     */
    @Keep
    @Override
    public <T extends IInject> List<T> getInjector(Class<T> tClass) {
        // A new list is made on each call, so callers always get a mutable list they alone hold,
        // even when nothing is registered.
        List<T> result = new ArrayList<>();
        // A null tClass makes HashMap.get return null, and a contract never put in the static
        // block does the same; both cases end in an empty list rather than an exception.
        List<Class<? extends IInject>> list = injectors.get(tClass);
        // An unregistered contract is not an error: for example, a contract missing from the
        // static block yields an empty list, and the caller simply sees zero implementations.
        if (list == null) {
            return result;
        }
        // Instances are created one by one in list order. If the third class fails, the two
        // instances already built are discarded along with the list, because the exception leaves
        // the method.
        for (Class<? extends IInject> clazz : list) {
            try {
                // Class.newInstance needs an accessible no-argument constructor; any exception it
                // throws, including one raised inside that constructor, is passed on. The cast to
                // T is unchecked, so a class listed under the wrong contract surfaces only later
                // as a ClassCastException at the caller.
                result.add((T) clazz.newInstance());
            } catch (Throwable e) {
                // Catching Throwable also covers errors thrown while initializing the class. Each
                // failure is rethrown wrapped in a RuntimeException, so callers need no
                // checked-exception handling but get no partial result either.
                throw new RuntimeException(e);
            }
        }
        // On success the list holds exactly one instance per registered class, so its size equals
        // the length of that contract's list in the map.
        return result;
    }

}
