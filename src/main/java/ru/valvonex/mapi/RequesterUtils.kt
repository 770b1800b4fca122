/*
 * Collects small top-level helpers for the mapi package. Three retrofit Call extensions wrap a
 * call in a request object and pass it to the shared HTTP requester, which returns an Observable.
 * Hash helpers compute (hash of value + running hash) * multiplier. Two functions return fixed
 * iterators over the Android coroutine main-dispatcher factory and exception pre-handler. Most of
 * the rest are StringBuilder appenders that write into a builder the caller owns and return either
 * nothing or the builder's full text so far, so a chain of calls must share one builder. The
 * Suppress annotation lets this file use declarations that are not normally visible from this
 * module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.valvonex.mapi

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.text.TextStyle
import io.reactivex.rxjava3.core.Observable
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import java.util.ServiceConfigurationError
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference2Impl
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.ReflectionFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.android.AndroidDispatcherFactory
import kotlinx.coroutines.android.AndroidExceptionPreHandler
import kotlinx.coroutines.internal.MainDispatcherFactory
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.module.Module
import org.koin.ext.getFullName
import retrofit2.Call
import ru.valvonex.mapi.request.MapiRetrofitArrayRequest
import ru.valvonex.mapi.request.MapiRetrofitRequest
import ru.valvonex.mapi.request.MapiRetrofitSimplePostRequest
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.content.Image
import ru.valvonex.tools.cache.ICacheManager

/**
 * Sends the call as a simple post with no cache; the element type of the resulting Observable is
 * unchecked.
 */
public fun Call<*>.postRequestRx(): Observable<*> {
    return IviHttpRequester.getWithRxNoCache<Any>(MapiRetrofitSimplePostRequest(this))
}

/**
 * responseClass tells the request which type to produce. cacheManager is passed through as given
 * and may be null.
 */
public fun <T : Any> Call<*>.getRequestRx(cacheManager: ICacheManager?, responseClass: Class<T>): Observable<T> {
    return IviHttpRequester.getWithRx(MapiRetrofitRequest(this, cacheManager, responseClass))
}

/**
 * Same as getRequestRx, except that the stream emits an array of responseClass items.
 */
public fun <T : Any> Call<*>.getArrayRx(cacheManager: ICacheManager?, responseClass: Class<T>): Observable<Array<T>> {
    return IviHttpRequester.getWithRx(MapiRetrofitArrayRequest(this, cacheManager, responseClass))
}

/**
 * Adds one item read from the parcel and returns the advanced counter, so a read loop can update
 * its index in the same expression. With index 3 and step 1 it returns 4.
 */
public fun <T> addFromParcel(creator: Parcelable.Creator<T>, parcel: Parcel, list: ArrayList<T>, index: Int, step: Int): Int {
    list.add(creator.createFromParcel(parcel))
    return index + step
}

/**
 * With value 5, hash 7 and multiplier 31 the result is (5 + 7) * 31 = 372. A null value hashes to
 * 0, giving 217. Int overflow wraps around without error.
 */
public fun combineHash(value: Int?, hash: Int, multiplier: Int): Int {
    return (Objects.hashCode(value) + hash) * multiplier
}

public fun combineHash(value: String?, hash: Int, multiplier: Int): Int {
    return (Objects.hashCode(value) + hash) * multiplier
}

/**
 * Arrays.hashCode depends on the element hashes and their order, and returns 0 for a null array.
 */
public fun combineHash(names: Array<SubscriptionName>?, hash: Int, multiplier: Int): Int {
    return (Arrays.hashCode(names) + hash) * multiplier
}

public fun combineHash(images: Array<Image>?, hash: Int, multiplier: Int): Int {
    return (Arrays.hashCode(images) + hash) * multiplier
}

/** Fixed replacement for the service lookup of main dispatcher factories. */
@OptIn(InternalCoroutinesApi::class)
public fun mainDispatcherFactories(): Iterator<MainDispatcherFactory> {
    // Returns a one-element iterator. Any failure while creating the factory is rethrown as
    // ServiceConfigurationError, the error type ServiceLoader iteration uses.
    try {
        return Arrays.asList<MainDispatcherFactory>(AndroidDispatcherFactory()).iterator()
    } catch (e: Throwable) {
        throw ServiceConfigurationError(e.message, e)
    }
}

/** Fixed replacement for the service lookup of coroutine exception handlers. */
public fun exceptionPreHandlers(): Iterator<CoroutineExceptionHandler> {
    // Same pattern as mainDispatcherFactories, with the Android exception pre-handler as the only
    // element.
    try {
        return Arrays.asList<CoroutineExceptionHandler>(AndroidExceptionPreHandler()).iterator()
    } catch (e: Throwable) {
        throw ServiceConfigurationError(e.message, e)
    }
}

/**
 * Both function and value must be non-null, or a NullPointerException is thrown that names them
 * with the given strings. value is only checked; the function receives argument.
 */
public fun invokeChecked(function: ((Any?) -> Any?)?, functionName: String, value: Any?, valueName: String, argument: Any?): Any? {
    Intrinsics.checkNotNullParameter(function, functionName)
    Intrinsics.checkNotNullParameter(value, valueName)
    return function!!.invoke(argument)
}

/**
 * getFullName gives the Kotlin class's qualified name. The return value is the whole builder text,
 * not only the part added here.
 */
public fun appendFullClassName(c: Class<*>, builder: StringBuilder, separator: Char): String {
    builder.append(Reflection.getOrCreateKotlinClass(c).getFullName())
    builder.append(separator)
    return builder.toString()
}

public fun lowercaseDefault(localeName: String, value: String, resultName: String): String {
    val locale = Locale.getDefault()
    Intrinsics.checkNotNullExpressionValue(locale, localeName)
    val lower = value.lowercase(locale)
    Intrinsics.checkNotNullExpressionValue(lower, resultName)
    return lower
}

/**
 * Objects.toString turns a null value into "null", and StringBuilder also appends a null suffix as
 * "null".
 */
public fun appendValueAndGet(value: String?, builder: StringBuilder, suffix: String?): String {
    builder.append(Objects.toString(value))
    builder.append(suffix)
    return builder.toString()
}

/**
 * The list is appended through its toString, such as [1, 2], or as "null" when it is null.
 */
public fun concat(prefix: String, list: List<*>?, suffix: String?): String {
    return StringBuilder(prefix).append(list).append(suffix).toString()
}

public fun concat(prefix: String, flag: Boolean, suffix: String?): String {
    return StringBuilder(prefix).append(flag).append(suffix).toString()
}

/**
 * Returns the whole builder content after appending the four parts in order.
 */
public fun appendAllAndGet(builder: StringBuilder, first: String?, second: String?, list: List<*>?, suffix: String?): String {
    builder.append(first)
    builder.append(second)
    builder.append(list)
    builder.append(suffix)
    return builder.toString()
}

public fun appendListsAndGet(builder: StringBuilder, list: List<*>?, separator: String?, list2: List<*>?, suffix: String?): String {
    builder.append(list)
    builder.append(separator)
    builder.append(list2)
    builder.append(suffix)
    return builder.toString()
}

/**
 * Returns the builder rather than a string, so the caller can keep appending.
 */
public fun buildWithLists(prefix: String, list: List<*>?, separator: String?, list2: List<*>?, suffix: String?): StringBuilder {
    return StringBuilder(prefix).append(list).append(separator).append(list2).append(suffix)
}

/**
 * Writes the marker and then the size. The caller must then write each element from the returned
 * iterator in order, so a reader can read the same layout back.
 */
public fun writeListHeader(parcel: Parcel, marker: Int, list: List<*>): Iterator<*> {
    parcel.writeInt(marker)
    parcel.writeInt(list.size)
    return list.iterator()
}

/**
 * Builds the property reference from the owner, name, signature and flags.
 */
public fun mutablePropertyReference(owner: Class<*>, name: String?, signature: String?, flags: Int, factory: ReflectionFactory): MutablePropertyReference2Impl {
    return MutablePropertyReference2Impl(owner, name, signature, flags)
}

/**
 * Registers the factory in the module under the definition's primary type and returns that same
 * factory to the caller.
 */
public fun <T> scopedFactory(definition: BeanDefinition<T>, module: Module): ScopedInstanceFactory<T> {
    val factory = ScopedInstanceFactory(definition)
    module.indexPrimaryType(factory)
    return factory
}

/**
 * Unlike appendValueAndGet, this returns nothing, so the builder is not turned into a string.
 */
public fun appendValue(value: Int?, builder: StringBuilder, suffix: String?) {
    builder.append(Objects.toString(value))
    builder.append(suffix)
}

public fun appendValue(value: String?, builder: StringBuilder, suffix: String?) {
    builder.append(Objects.toString(value))
    builder.append(suffix)
}

/**
 * Each TextStyle is appended through its toString, and a null style appears as "null".
 */
public fun appendPair(builder: StringBuilder, style: TextStyle?, separator: String?, style2: TextStyle?, suffix: String?) {
    builder.append(style)
    builder.append(separator)
    builder.append(style2)
    builder.append(suffix)
}

public fun appendPair(builder: StringBuilder, value: Boolean?, separator: String?, value2: Boolean?, suffix: String?) {
    builder.append(value)
    builder.append(separator)
    builder.append(value2)
    builder.append(suffix)
}

/**
 * other is only checked for null and is never appended. If it is null, the check throws after
 * value has been appended but before c is.
 */
public fun appendWithChar(builder: StringBuilder, value: String?, other: StringBuilder?, otherName: String, c: Char) {
    builder.append(value)
    Intrinsics.checkNotNullExpressionValue(other, otherName)
    builder.append(c)
}

public fun appendLists(builder: StringBuilder, list: List<*>?, separator: String?, list2: List<*>?, suffix: String?) {
    builder.append(list)
    builder.append(separator)
    builder.append(list2)
    builder.append(suffix)
}

/**
 * Arrays.toString produces text such as [a, b], or "null" for a null array.
 */
public fun appendArray(names: Array<SubscriptionName>?, builder: StringBuilder, suffix: String?) {
    builder.append(Arrays.toString(names))
    builder.append(suffix)
}

public fun appendArray(images: Array<Image>?, builder: StringBuilder, suffix: String?) {
    builder.append(Arrays.toString(images))
    builder.append(suffix)
}
