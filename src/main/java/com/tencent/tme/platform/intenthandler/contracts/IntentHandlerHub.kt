/*
 * Routes an Activity's intent through the injected handlers in order and stops at the first one
 * that reports success. inject must run before handleIntent or destroy, because the handler list
 * starts uninitialized. inject also appends a fallback handler that opens the package's launch
 * activity. destroy notifies each handler and then empties the list.
 */
package com.tencent.tme.platform.intenthandler.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Predicate

class IntentHandlerHub(private val activity: Activity) {

    private lateinit var handlers: List<IIntentHandlerInject>

    fun handleIntent(intent: Intent): Single<Boolean> = dispatchIntent(intent)

    fun destroy() {
        handlers.forEach { it.onDestroy() }
        // With the list empty, any later handleIntent call emits false and reaches no destroyed
        // handler.
        handlers = listOf()
    }

    fun inject() {
        val injectProvider = activity.ensureInjectProvider()
        handlers = injectProvider.getInjector(IIntentHandlerInject::class.java).onEach { it.onInjected(activity) }
        // Because it is last, the fallback is subscribed only after every injected handler has
        // emitted false.
        handlers += FallbackHandler()
    }

    // Emits true once any handler reports the intent as handled, false otherwise.
    private fun dispatchIntent(intent: Intent): Single<Boolean> {
        var singles = Flowable.empty<Boolean>()
        val handled = handlers.map { it.handle(activity, intent) }
        handled.forEach { singles = singles.concatWith(it) }
        // concatWith subscribes to the Singles one at a time, and first stops at the first true.
        // For example, [false, true, x] yields true without subscribing to x.
        return singles.filter(TruthyFilter).first(false)
    }

    private object TruthyFilter : Predicate<Any> {
        override fun test(o: Any) = o as Boolean
    }

    // Opens the app's launch activity; reports false when the package has none.
    class FallbackHandler : IIntentHandlerInject {

        override fun handle(activity: Activity, intent: Intent): Single<Boolean> {
            return Single.fromCallable {
                activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let {
                    activity.startActivity(it)
                    return@fromCallable true
                }
                return@fromCallable false
            }
        }

        override fun onDestroy() {

        }

        override fun onCreate(activity: Activity) {

        }

        override fun onInjected(context: Context) {

        }
    }
}
