package ru.valvonex.utils

import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowInsets
import java.lang.ref.WeakReference

object StatusBarHelper {
    /**
     * WeakReference compares by identity, so adding the same listener twice stores two entries.
     */
    private val mListeners = HashSet<WeakReference<StatusBarHeightListener>>()
    private var mSavedStatusBarHeight = 0

    /**
     * Позволяет подписаться на события получения высоты статус бара.
     */
    @JvmStatic
    fun listen(context: Context?, listener: StatusBarHeightListener) {
        if (isMayHaveNotch()) {
            // The new subscriber gets the saved height at once, which stays 0 until the first
            // insets arrive after setContentView.
            val listenerRef = WeakReference(listener)
            // Сразу вызываем для новой подписки.
            notifyInsets(listenerRef)
            // Сохраняем все подписки.
            mListeners.removeAll { it.get() == null }
            mListeners.add(listenerRef)
        } else {
            // Для старых версий отдаем "отступ", как у forDrawing.
            val statusBarHeight = ResourceUtils.getStatusBarHeightForDrawing(context)
            // Below P the listener is called once and not stored, so removeListener has nothing to
            // remove.
            listener.onNewStatusBarHeight(statusBarHeight)
        }
    }

    /**
     * Позволяет отписаться от событий получения высоты статус бара.
     */
    @JvmStatic
    fun removeListener(listener: StatusBarHeightListener) {
        val itr = mListeners.iterator()
        while (itr.hasNext()) {
            val ref = itr.next()
            if (ref.get() == listener) {
                itr.remove()
                // Only the first matching entry is removed; a listener added twice keeps one
                // subscription.
                break
            }
        }
    }

    /**
     * Нужно дергать этот метод 1 раз, когда устанавливается основной контент экрана.
     */
    @JvmStatic
    fun setContentView(contentView: View) {
        if (isMayHaveNotch()) {
            // В любой момент, когда придет обновление, пересохраняем этот размер и уведомляем подписчиков.
            contentView.setOnApplyWindowInsetsListener { view: View, insets: WindowInsets ->
                val lastInsets = view.rootWindowInsets
                // Если придет null, значит потеряли актуальную высоту.
                mSavedStatusBarHeight = lastInsets?.systemWindowInsetTop ?: 0
                // Обновляем все подписки.
                Assert.safelyRunTask { this.notifyAllInsets() }
                insets
            }
        }
    }

    private fun notifyAllInsets() {
        for (listenerRef in mListeners.toList()) {
            notifyInsets(listenerRef)
        }
    }

    private fun notifyInsets(listenerRef: WeakReference<StatusBarHeightListener>) {
        Assert.safelyRunTask {
            val listener = listenerRef.get()
            listener?.onNewStatusBarHeight(mSavedStatusBarHeight)
        }
    }

    /**
     * Позволяет получить высоту статус бара.
     */
    fun getStatusBarHeight(context: Context): Int {
        return if (isMayHaveNotch()) {
            // Returns 0 before the first insets arrive or after null root insets.
            mSavedStatusBarHeight
        } else {
            ResourceUtils.getStatusBarHeightForDrawing(context)
        }
    }

    /**
     * P is API level 28.
     */
    fun isMayHaveNotch(): Boolean {
        // Пока работаем только с новыми версиями, где API предоставляет работу с системными размерами.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }

    /**
     * Подписчик получения события обновления статус бара.
     */
    interface StatusBarHeightListener {
        /**
         * Уведомление об изменении высоты статус бара
         */
        fun onNewStatusBarHeight(statusBarHeight: Int)
    }
}
