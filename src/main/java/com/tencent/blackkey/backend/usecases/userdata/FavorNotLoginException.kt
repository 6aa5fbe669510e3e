/*
 * Unchecked exception whose message carries the module name, as module=<name>.
 */
package com.tencent.blackkey.backend.usecases.userdata

class FavorNotLoginException(module: String) : RuntimeException("module=$module")
