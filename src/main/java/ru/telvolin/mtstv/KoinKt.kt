package ru.telvolin.mtstv

import kotlin.reflect.KClass
import org.koin.core.context.GlobalContext
import org.koin.core.definition.KoinDefinition
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.binds as bindsArray

/** Lazily resolves [T] from the app's global Koin container (for classes that are no Koin component). */
inline fun <reified T : Any> inject(
    qualifier: Qualifier? = null,
    mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED,
    noinline parameters: ParametersDefinition? = null,
): Lazy<T> = lazy(mode) { get<T>(qualifier, parameters) }

/** Resolves [T] from the app's global Koin container. */
inline fun <reified T : Any> get(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null,
): T = GlobalContext.get().get(T::class, qualifier, parameters)

/** Lazily resolves [clazz] from the app's global Koin container. */
fun <T : Any> inject(
    clazz: Class<T>,
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null,
): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get(clazz, qualifier, parameters) }

/** Resolves [clazz] from the app's global Koin container. */
fun <T : Any> get(
    clazz: Class<T>,
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null,
): T = GlobalContext.get().get(clazz.kotlin, qualifier, parameters)

/** Resolves [clazz] from the app's global Koin container, or null when nothing provides it. */
fun <T : Any> getOrNull(
    clazz: Class<T>,
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null,
): T? = GlobalContext.getOrNull()?.getOrNull(clazz.kotlin, qualifier, parameters)

/** Lazily resolves [T] from the app's global Koin container, or null when nothing provides it. */
inline fun <reified T : Any> injectOrNull(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null,
): Lazy<T?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getOrNull(T::class.java, qualifier, parameters) }

/** Makes the definition also answer for each of [classes]. */
fun <S : Any> KoinDefinition<out S>.binds(vararg classes: KClass<*>): KoinDefinition<out S> {
    bindsArray(arrayOf(*classes))
    return this
}
