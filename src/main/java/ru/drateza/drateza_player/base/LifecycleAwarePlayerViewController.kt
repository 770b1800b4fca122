/*
 * Gives a player view controller its own lifecycle and uses the owner's view model store, so a
 * shared view model remembers, per tag, whether this controller was visible. The lifecycle starts
 * at CREATED, moves to RESUMED in onResume, returns to CREATED in onHide and ends at DESTROYED in
 * dispose. mainView builds the view through onCreateView on first access, and onHide drops it, so
 * the next show builds a new one.
 */
package ru.drateza.drateza_player.base

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

abstract class LifecycleAwarePlayerViewController(
    private val viewModelStoreOwner: ViewModelStoreOwner
) : PlayerViewController(), LifecycleOwner, ViewModelStoreOwner {

    protected var view: View? = null

    override val appearingMode = PlayerViewControllerAppearEnum.SimpleView

    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle = lifecycleRegistry

    override fun dispose() {
        super.dispose()

        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * Lazy, so the lookup runs only after viewModelStore below has been assigned.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[LifecycleAwarePlayerViewControllerViewModel::class.java]
    }
    /**
     * Taken from the owner, so the view model and its map live as long as the owner's store, not
     * as long as this controller.
     */
    override val viewModelStore: ViewModelStore = viewModelStoreOwner.viewModelStore

    init {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    open fun onDestroyView() {
        view = null
    }

    override val isRootControllerToShowOnTouch: Boolean
        get() = false

    abstract fun onCreateView(): ConstraintLayout

    override val mainView: View get() {
        return view ?: onCreateView().also { view = it }
    }

    fun requireContext(): Context {
        // Throws if the owner is a Fragment without a context, or is neither a Fragment nor an
        // Activity.
        return requireNotNull(viewModelStoreOwner.let {
            (it as? Fragment)?.context ?: it as? Activity
        })
    }

    override fun hide() {
        // Запоминаем состояние видимости, чтобы восстановить его при повторном подключении к плееру
        viewModel.stateMap[tag] = false
        super.hide()
    }

    override fun onHide() {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        onDestroyView()
        super.onHide()
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        viewModel.stateMap[tag] = true
    }

    /**
     * A tag that was never recorded counts as hidden.
     */
    override fun shouldShowOnAttachToPlayer(): Boolean {
        return viewModel.stateMap[tag] ?: false
    }
}
