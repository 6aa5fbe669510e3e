package com.tencent.blackkey.backend.usecases.jsbridge.plugin.actions.other

/**
 * Posted on the EventBus by ActionReady when a page says it is ready: the page's kind and the
 * callback that the listener answers later.
 */
class ReadyEvent(val type: ActionReady.Type, val callback: String)
