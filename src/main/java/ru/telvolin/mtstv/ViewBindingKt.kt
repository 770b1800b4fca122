package ru.telvolin.mtstv

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import ru.telvolin.mtstv.viewbinding_delegate.FragmentViewBindingProperty
import ru.telvolin.mtstv.viewbinding_delegate.ViewBindingProperty

/** Binding of this fragment's view through [viewBinder]. */
fun <F : Fragment, T : ViewBinding> F.viewBinding(viewBinder: (View) -> T): ViewBindingProperty<F, T> =
    FragmentViewBindingProperty(viewBinder)

/** Binding of this fragment's view; [onViewDestroyed] runs on the binding when the view is destroyed. */
fun <F : Fragment, T : ViewBinding> F.viewBinding(
    viewBinder: (View) -> T,
    onViewDestroyed: (T.() -> Unit)?,
): ViewBindingProperty<F, T> = FragmentViewBindingProperty(viewBinder, onViewDestroyed)

/** Same as the extension form, with the fragment passed explicitly. */
fun <F : Fragment, T : ViewBinding> viewBinding(
    fragment: F,
    viewBinder: (View) -> T,
    onViewDestroyed: (T.() -> Unit)?,
): ViewBindingProperty<F, T> = fragment.viewBinding(viewBinder, onViewDestroyed)

/** Binding of this fragment's view through the static `bind(View)` of the binding class [T]. */
inline fun <F : Fragment, reified T : ViewBinding> F.viewBinding(): ViewBindingProperty<F, T> {
    val bind = T::class.java.getMethod("bind", View::class.java)
    return FragmentViewBindingProperty({ view -> bind.invoke(null, view) as T })
}
