/*
 * Lets injected modules hand scene transition hooks to TrackerImpl, which collects them once
 * during construction and passes itself in.
 */
package com.tencent.blackkey.backend.frameworks.statistics

import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.NeedInject

@NeedInject
interface ITrackerTransitionHookInject : IInjectMulti {
    fun getSceneTransitionHooks(statistics: Statistics): List<Statistics.SceneTransitionHook>
}
