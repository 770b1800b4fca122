/*
 * Creates view models for the lifecycle library by finding the requested class in a map of
 * providers and calling the matching provider.
 */
package ru.telvolin.music.viewModelFactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

@Suppress("UNCHECKED_CAST")
class ViewModelFactory(
    private val creators: Map<@JvmSuppressWildcards Class<out ViewModel?>, @JvmSuppressWildcards Provider<out ViewModel?>>,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact key wins; otherwise the first key assignable to modelClass, in map iteration
        // order, is used; otherwise the lookup throws.
        val creator = creators[modelClass] ?: creators.entries
            .firstOrNull { modelClass.isAssignableFrom(it.key) }
            ?.value ?: throw IllegalStateException("Unknown model class $modelClass")

        return try {
            creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
