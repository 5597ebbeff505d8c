package androidx.databinding;

/**
 * The binding component type the data binding runtime refers to (normally written by the data
 * binding compiler). This app declares no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
