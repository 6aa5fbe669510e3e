package com.tencent.blackkey.common.adapters.exception.handlers

import com.tencent.blackkey.exception.IHandler

/**
 * A handler that carries a message (a title and optional content) for the user or the log.
 */
abstract class MessageHandler(val title: String?, val content: String?) : IHandler
