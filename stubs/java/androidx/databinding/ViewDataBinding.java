// Stand-in for androidx data binding (androidx.databinding.ViewDataBinding): the type of generated bindings; the app
// generates none.
package androidx.databinding;

public abstract class ViewDataBinding {
}
