// Stands in for the AndroidX data-binding runtime: the component that the bindings hand on. The app's
// binding adapters are static, so the component declares no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
