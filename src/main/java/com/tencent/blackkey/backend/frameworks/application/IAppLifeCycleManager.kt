/*
 * Contract exposing the current app state and an event for observing state changes.
 */
package com.tencent.blackkey.backend.frameworks.application

import com.tencent.blackkey.appstate.AppState
import com.tencent.blackkey.common.utils.Event

interface IAppLifeCycleManager {
    val appStateEvent: Event<(AppState) -> Unit>
    var appState: AppState
}
