package android.databinding;

/**
 * Component interface the data binding compiler generates for the app. The layouts of this app
 * use no binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
