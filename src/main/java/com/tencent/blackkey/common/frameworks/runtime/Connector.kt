/*
 * Base for objects that asynchronously supply a manager for a given context and class through
 * createConnection.
 */
package com.tencent.blackkey.common.frameworks.runtime

import com.tencent.blackkey.common.frameworks.moduler.IManager
import io.reactivex.Single

abstract class Connector(
        val context: ModularContext,
        val instantiationClass: Class<IManager>
) {

    abstract fun createConnection(): Single<IManager>
}
