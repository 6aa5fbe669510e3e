/*
 * Ties cover checking to HomeActivity's lifecycle. Creating the activity starts a check through
 * the manager, and destroying it disposes both the current subscription and the check
 * subscription. Events from other activities and all other lifecycle events are ignored.
 */
package com.tencent.blackkey.backend.usecases.moocover

import androidx.lifecycle.Lifecycle
import com.tencent.blackkey.frontend.frameworks.navigation.NavigationManager
import com.tencent.blackkey.frontend.usecases.home.HomeActivity
import io.reactivex.functions.Consumer

internal class NavigationEventHandler(private val manager: MooCoverManager) : Consumer<NavigationManager.NavigationEvent> {
    override fun accept(data: NavigationManager.NavigationEvent) {
        if (data.activity is HomeActivity) {

            when {
                data.lifecycleEvent == Lifecycle.Event.ON_CREATE -> {
                    manager.checkLatest()
                }
                data.lifecycleEvent == Lifecycle.Event.ON_DESTROY -> {
                    // The ?. calls skip a disposable that is null, for example after
                    // DisposableClearer has reset it.
                    manager.disposable?.dispose()
                    manager.checkDisposable?.dispose()
                }
            }
        }
    }
}
