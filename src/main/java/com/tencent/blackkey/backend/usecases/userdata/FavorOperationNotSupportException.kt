package com.tencent.blackkey.backend.usecases.userdata

/**
 * A user data source (the local database or the network) that does not support the named
 * operation, such as "query" or "replace".
 */
class FavorOperationNotSupportException(operation: String) : UnsupportedOperationException(operation)
