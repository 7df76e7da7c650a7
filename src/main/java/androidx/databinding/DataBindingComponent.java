package androidx.databinding;

/**
 * The binding component interface that the data-binding compiler generates for an app: this app
 * binds through no instance adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
