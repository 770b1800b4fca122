/*
 * Adapter that wraps one Kotlin function f0 and exposes it through several callback interfaces:
 * RxJava Function, Predicate and Consumer, a Play services OnSuccessListener, a Compose
 * color-space DoubleFunction and a View Checker. Every callback passes its argument to f0. Where
 * the interface returns a value, f0's result is cast or converted to the expected type. classId
 * changes behaviour only in apply, where it picks the result type; elsewhere every branch makes
 * the same call.
 */
package ru.valvonex.utils

import android.selfharmony.recm_api.data.api.model.ContextRecommendationResponse
import android.selfharmony.recm_api.data.api.model.RecommendationsResponse
import android.view.View

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.colorspace.DoubleFunction

import com.google.android.gms.tasks.OnSuccessListener

import io.reactivex.CompletableSource
import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

import kotlin.Pair

import ru.telvolin.epg_domain.model.ChannelFilterResult
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.RecommendationCategory
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.IviAuthParams
import ru.elsavo.huawei_api.dom.interaction.entity.SpecialWatchRecommendations

/**
 * f0 is kept untyped and cast at each call, so a function with the wrong signature shows up as a
 * ClassCastException only when a callback fires.
 */
class ViewUtilsLambda2(private val f0: Function1<*, *>, private val classId: Int) : Function<Any, Any>, DoubleFunction, Checker<View>, Predicate<Any>, OnSuccessListener<Any?>, Consumer<Any?> {
    /**
     * The argument goes straight to f0 and its result is dropped; all branches are identical, so
     * every classId makes the same call.
     */
    override fun accept(obj: Any?) {
        when (classId) {
            0 -> (f0 as Function1<Any?, *>).invoke(obj)
            1 -> (f0 as Function1<Any?, *>).invoke(obj)
            2 -> (f0 as Function1<Any?, *>).invoke(obj)
            3 -> (f0 as Function1<Any?, *>).invoke(obj)
            4 -> (f0 as Function1<Any?, *>).invoke(obj)
            5 -> (f0 as Function1<Any?, *>).invoke(obj)
            6 -> (f0 as Function1<Any?, *>).invoke(obj)
            7 -> (f0 as Function1<Any?, *>).invoke(obj)
            8 -> (f0 as Function1<Any?, *>).invoke(obj)
            9 -> (f0 as Function1<Any?, *>).invoke(obj)
            10 -> (f0 as Function1<Any?, *>).invoke(obj)
            11 -> (f0 as Function1<Any?, *>).invoke(obj)
            12 -> (f0 as Function1<Any?, *>).invoke(obj)
            13 -> (f0 as Function1<Any?, *>).invoke(obj)
            14 -> (f0 as Function1<Any?, *>).invoke(obj)
            15 -> (f0 as Function1<Any?, *>).invoke(obj)
            16 -> (f0 as Function1<Any?, *>).invoke(obj)
            17 -> (f0 as Function1<Any?, *>).invoke(obj)
            18 -> (f0 as Function1<Any?, *>).invoke(obj)
            19 -> (f0 as Function1<Any?, *>).invoke(obj)
            20 -> (f0 as Function1<Any?, *>).invoke(obj)
            21 -> (f0 as Function1<Any?, *>).invoke(obj)
            22 -> (f0 as Function1<Any?, *>).invoke(obj)
            23 -> (f0 as Function1<Any?, *>).invoke(obj)
            24 -> (f0 as Function1<Any?, *>).invoke(obj)
            25 -> (f0 as Function1<Any?, *>).invoke(obj)
            26 -> (f0 as Function1<Any?, *>).invoke(obj)
            27 -> (f0 as Function1<Any?, *>).invoke(obj)
            28 -> (f0 as Function1<Any?, *>).invoke(obj)
            else -> (f0 as Function1<Any?, *>).invoke(obj)
        }
    }

    override fun invoke(d: Double): Double {
        return when (classId) {
            13 -> ((f0 as Function1<Double, *>).invoke(d) as Number).toDouble()
            14 -> ((f0 as Function1<Double, *>).invoke(d) as Number).toDouble()
            15 -> ((f0 as Function1<Double, *>).invoke(d) as Number).toDouble()
            else -> ((f0 as Function1<Double, *>).invoke(d) as Number).toDouble()
        }
    }

    /**
     * Ignores classId and passes f0 unchanged to ViewUtils.checkView, which produces the Boolean.
     */
    override fun accept(view: View): Boolean {
        return ViewUtils.checkView(f0, view)
    }

    /**
     * The success result goes straight to f0, and f0's return value is dropped.
     */
    override fun onSuccess(obj: Any?) {
        (f0 as Function1<Any?, *>).invoke(obj)
    }

    /**
     * Each cast checks only the erased class, so List<*> accepts any list; a result of the wrong
     * class throws ClassCastException.
     */
    override fun apply(obj: Any): Any {
        return when (classId) {
            1 -> (f0 as Function1<Any, *>).invoke(obj) as List<*>
            2 -> (f0 as Function1<Any, *>).invoke(obj) as SpecialWatchRecommendations
            3 -> (f0 as Function1<Any, *>).invoke(obj) as RecommendationsResponse
            4 -> (f0 as Function1<Any, *>).invoke(obj) as ContextRecommendationResponse
            5 -> (f0 as Function1<Any, *>).invoke(obj) as SingleSource<*>
            6 -> (f0 as Function1<Any, *>).invoke(obj) as SingleSource<*>
            7 -> (f0 as Function1<Any, *>).invoke(obj) as List<*>
            8 -> (f0 as Function1<Any, *>).invoke(obj) as SingleSource<*>
            9 -> (f0 as Function1<Any, *>).invoke(obj) as SingleSource<*>
            10 -> (f0 as Function1<Any, *>).invoke(obj) as SingleSource<*>
            11 -> (f0 as Function1<Any, *>).invoke(obj) as RecommendationCategory
            12 -> (f0 as Function1<Any, *>).invoke(obj) as Pair<*, *>
            18 -> (f0 as Function1<Any, *>).invoke(obj) as ObservableSource<*>
            19 -> (f0 as Function1<Any, *>).invoke(obj) as List<*>
            20 -> (f0 as Function1<Any, *>).invoke(obj) as List<*>
            21 -> (f0 as Function1<Any, *>).invoke(obj) as ParentControlRating
            22 -> (f0 as Function1<Any, *>).invoke(obj) as List<*>
            23 -> (f0 as Function1<Any, *>).invoke(obj) as List<*>
            25 -> (f0 as Function1<Any, *>).invoke(obj) as CompletableSource
            26 -> (f0 as Function1<Any, *>).invoke(obj) as ImageBitmap
            27 -> (f0 as Function1<Any, *>).invoke(obj) as SingleSource<*>
            28 -> (f0 as Function1<Any, *>).invoke(obj) as IviAuthParams
            else -> (f0 as Function1<Any, *>).invoke(obj) as ChannelFilterResult
        }
    }

    /**
     * f0 must return a non-null Boolean; anything else throws instead of being read as false.
     */
    override fun test(obj: Any): Boolean {
        return (f0 as Function1<Any, *>).invoke(obj) as Boolean
    }
}
