/*
 * Exposes the current AppState and an observable list of callbacks that each accept an AppState.
 */
package com.tencent.blackkey.appstate;

import com.tencent.blackkey.common.utils.ObservableList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AppStateMonitor {
    ObservableList<Function1<AppState, Unit>> getStateListeners();

    AppState getState();
}
