package ru.telvolin.mtstv.viewbinding_delegate

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A view binding held for the lifetime of a fragment's view. */
interface ViewBindingProperty<in R : Any, out T : ViewBinding> : ReadOnlyProperty<R, T> {
    fun clear()
}

/**
 * Binds the fragment's view on first access and drops the binding (calling [onViewDestroyed] on it)
 * when the fragment's view lifecycle is destroyed.
 */
class FragmentViewBindingProperty<in F : Fragment, out T : ViewBinding>(
    private val viewBinder: (View) -> T,
    private val onViewDestroyed: (T.() -> Unit)? = null,
) : ViewBindingProperty<F, T> {

    private var binding: T? = null

    override fun getValue(thisRef: F, property: KProperty<*>): T {
        binding?.let { return it }
        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        val viewBinding = viewBinder(thisRef.requireView())
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return viewBinding
        }
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                clear()
            }
        })
        binding = viewBinding
        return viewBinding
    }

    override fun clear() {
        val viewBinding = binding ?: return
        binding = null
        onViewDestroyed?.invoke(viewBinding)
    }
}

/**
 * The binding property the screens hold: hands on to [delegate], and makes sure a binding is never
 * read after its view is gone by clearing it together with the delegate.
 */
class KionViewBindingWrapperProperty<in F : Fragment, out T : ViewBinding>(
    private val delegate: ViewBindingProperty<F, T>,
) : ViewBindingProperty<F, T> {

    override fun getValue(thisRef: F, property: KProperty<*>): T = delegate.getValue(thisRef, property)

    override fun clear() = delegate.clear()
}

/** Binding of this fragment's view through [viewBinder]. */
fun <F : Fragment, T : ViewBinding> F.viewBinding(viewBinder: (View) -> T): ViewBindingProperty<F, T> =
    FragmentViewBindingProperty(viewBinder)

/** Binding of the fragment's view, wrapped so that it is released with the view. */
fun <F : Fragment, T : ViewBinding> F.mtsViewBindingFragment(
    viewBinder: (View) -> T,
    onViewDestroyed: (T.() -> Unit)? = null,
): ViewBindingProperty<F, T> = KionViewBindingWrapperProperty(FragmentViewBindingProperty(viewBinder, onViewDestroyed))
