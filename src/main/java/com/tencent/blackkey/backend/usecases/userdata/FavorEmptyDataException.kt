/*
 * Unchecked exception whose message records only the operation name, as operation=<name>.
 */
package com.tencent.blackkey.backend.usecases.userdata

class FavorEmptyDataException(operation: String) : RuntimeException("operation=$operation")
