// Stand-in for androidx data binding (androidx.databinding.DataBindingComponent): the binding-adapter component type.
package androidx.databinding;

public interface DataBindingComponent {
}
