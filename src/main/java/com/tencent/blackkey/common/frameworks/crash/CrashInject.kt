/*
 * Supplies the crash report user id: CrashHandler sets userId once, then again on each
 * uidObservable emission.
 */
package com.tencent.blackkey.common.frameworks.crash

import com.tencent.tme.platform.inject.contracts.IInject
import com.tencent.tme.platform.inject.contracts.NeedInject
import io.reactivex.Observable

@NeedInject
interface CrashInject : IInject {

    val userId: String

    val uidObservable: Observable<String>

}
