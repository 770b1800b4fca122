/*
 * Puts an activity's window into immersive fullscreen and keeps it there, and can later restore
 * the system UI flags read from the decor view at construction. setup registers mUiListener,
 * clears the translucent status flag and applies the fullscreen flags. Whenever the system changes
 * visibility while those flags are current, the listener applies them again. destroy detaches the
 * listener and drops the activity, after which every window access yields null and all calls do
 * nothing.
 */
package ru.valvonex.tools.view.systemui

import android.app.Activity
import android.view.View
import android.view.Window
import android.view.WindowManager

class SystemUiHider(private var mActivity: Activity?) : ISystemUiHider {
    private val decorWindow: View?
        get() = window?.decorView

    private val window: Window?
        get() = mActivity?.window

    private var mCurrentUiFlags: Int
    private val mInitialUiFlags: Int
    /**
     * Acts only while the fullscreen flags are current, so after showInitial the system may show
     * the bars without them being hidden again.
     */
    private val mUiListener = View.OnSystemUiVisibilityChangeListener { visibility ->
        if (mCurrentUiFlags == UI_VISIBILITY_FULLSCREEN) {
            hide()
        }
    }

    init {
        // Read once; with no activity or decor view the initial flags are 0, so showInitial would
        // then clear all flags.
        mInitialUiFlags = decorWindow?.systemUiVisibility ?: 0
        mCurrentUiFlags = mInitialUiFlags
    }

    /**
     * Stores the flags first, so mUiListener sees the new state even when there is no decor view
     * to apply them to.
     */
    private fun setMCurrentUiFlags(flag: Int) {
        mCurrentUiFlags = flag
        decorWindow?.let { it.systemUiVisibility = mCurrentUiFlags }
    }

    private fun showStatusBar() {
        window?.let { it.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) }
    }

    /**
     * Снимает лиснер системных ui-элементов и отвязывается от активити,
     * при необходимости возвращая исходное состояние.
     */
    override fun destroy(shouldResetToDefault: Boolean) {
        decorWindow?.setOnSystemUiVisibilityChangeListener(null)
        if (shouldResetToDefault) {
            resetToDefault()
        }
        mActivity = null
    }

    /**
     * Убирает полностью все дополнительные ui-элементы системы, чтобы контент занимал весь экран.
     */
    override fun hide() {
        setMCurrentUiFlags(UI_VISIBILITY_FULLSCREEN)
    }

    /**
     * Sets the translucent status flag that setup cleared, then restores the initial flags.
     */
    override fun resetToDefault() {
        showStatusBar()
        showInitial()
    }

    override fun show() {
    }

    /**
     * Показывает системные ui-элементы в начальном состоянии в момент инициалиазации.
     */
    override fun showInitial() {
        setMCurrentUiFlags(mInitialUiFlags)
    }

    /**
     * Устанавливает лиснер на события отображения системных ui-элементов.
     */
    override fun setup() {
        decorWindow?.setOnSystemUiVisibilityChangeListener(mUiListener)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        hide()
    }

    companion object {
        private const val UI_VISIBILITY_FULLSCREEN = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LOW_PROFILE
    }
}
