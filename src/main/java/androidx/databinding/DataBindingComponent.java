package androidx.databinding;

/**
 * The app's binding component, as the data binding compiler makes it. The layouts use only
 * static binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
