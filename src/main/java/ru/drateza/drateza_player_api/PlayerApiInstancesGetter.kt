/*
 * Hands out shared instances: a lazily created singleton of this class, whose WeakDi caches the
 * DRM provider behind weak references keyed by class name, and a single ExoPlayer provider kept in
 * that provider's own companion field. Each getter synchronizes on a monitor, so concurrent first
 * calls build only one object.
 */
package ru.drateza.drateza_player_api

import java.lang.ref.WeakReference
import ru.drateza.drateza_player_api.di.NotDescribedInstantiationLogicException
import ru.drateza.drateza_player_api.di.WeakDi
import ru.drateza.drateza_player_api.impl.drm.ExoMediaDrmProviderImpl
import ru.drateza.drateza_player_api.impl.drm.ExoMediaDrmSupportCheckerImpl
import ru.drateza.drateza_player_api.impl.exo.ExoPlayerProviderImpl

class PlayerApiInstancesGetter private constructor() {

    /**
     * Serves as both the cache and the lock: getExoMediaDrmProvider synchronizes on it while it
     * reads and writes the links map.
     */
    val weakDi: WeakDi = WeakDi()

    // Reuses the weakly held instance if it is still alive, otherwise creates and caches a new one
    fun getExoMediaDrmProvider(): ExoMediaDrmProviderImpl = synchronized(weakDi) {
        (weakDi.linksMap[ExoMediaDrmProviderImpl::class.java.name]?.get() as? ExoMediaDrmProviderImpl) ?: run {
            val instanceClass: Class<*> = ExoMediaDrmProviderImpl::class.java
            // With instanceClass fixed to the provider class, the when resolves to the first
            // branch. The else throws NotDescribedInstantiationLogicException for a class that has
            // no listed constructor.
            val created: Any = when (instanceClass) {
                ExoMediaDrmProviderImpl::class.java -> ExoMediaDrmProviderImpl()
                ExoMediaDrmSupportCheckerImpl::class.java -> ExoMediaDrmSupportCheckerImpl()
                else -> throw NotDescribedInstantiationLogicException(
                    "Не найдена логика для создания экземпляра класса, проверь WeekDi.createInstance"
                )
            }
            // The provider is stored only weakly, so once no caller holds it the collector may
            // clear it, and the next call then builds a fresh one.
            weakDi.linksMap[ExoMediaDrmProviderImpl::class.java.name] = WeakReference(created)
            created as ExoMediaDrmProviderImpl
        }
    }

    companion object {

        private var INSTANCE: PlayerApiInstancesGetter? = null
        fun getInstance(): PlayerApiInstancesGetter {
            // Locks on the companion object so two threads calling first cannot each create an
            // instance.
            return synchronized(PlayerApiInstancesGetter) {
                INSTANCE ?: PlayerApiInstancesGetter().apply {
                    INSTANCE = this
                }
            }
        }

        @JvmStatic
        fun getExoPlayerProvider(): ExoPlayerProviderImpl {
            // Locks on ExoPlayerProviderImpl's companion and caches the instance in its INSTANCE
            // field, so it is held strongly, unlike the weakly cached DRM provider.
            return synchronized(ExoPlayerProviderImpl) {
                ExoPlayerProviderImpl.INSTANCE ?: ExoPlayerProviderImpl().apply {
                    ExoPlayerProviderImpl.INSTANCE = this
                }
            }
        }
    }
}
