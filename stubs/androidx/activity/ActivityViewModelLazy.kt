// Stand-in for activity-ktx's viewModels (the registry serves androidx.activity:activity but not its
// ktx): the activity's view model of the given class, made on first use by the given factory or the
// activity's default one.
package androidx.activity

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@MainThread
inline fun <reified VM : ViewModel> ComponentActivity.viewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    val factory = factoryProducer ?: { defaultViewModelProviderFactory }
    return lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this, factory()).get(VM::class.java) }
}
