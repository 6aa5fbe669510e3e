package com.tencent.blackkey.backend.frameworks.application

/** The application's state, under the name that this package's callers import. */
typealias AppState = com.tencent.blackkey.appstate.AppState
