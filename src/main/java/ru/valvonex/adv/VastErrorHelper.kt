/*
 * Decides, from the VAST response, its parent and the mIsMad flag, which error pixels apply and
 * whether to reload, report the load error or send pixels. For every code except E_303_EMPTY_VAST
 * all three checks return true. For that code they return false only when mIsMad is set and the
 * parent is not a wrapper.
 */
package ru.valvonex.adv

import ru.valvonex.models.adv.Vast
import ru.valvonex.utils.ArrayUtils

class VastErrorHelper(private val mVast: Vast, private val mParentVast: Vast?, private val mIsMad: Boolean) {

    /**
     * Construction throws unless the VAST's error is a VastError instance.
     */
    private val mVastError = mVast.vastError as VastError

    private val mIsParentWastWrapped = mParentVast != null && mParentVast.wrapper

    private val isNotMadOrWrapped: Boolean
        get() = !mIsMad || mIsParentWastWrapped

    /**
     * For a wrapped parent, the parent's pixels come first, followed by a copy of this VAST's own
     * pixels.
     */
    val errorPixels: Array<String>?
        get() {
            if (mIsParentWastWrapped) {
                val currentVastErrorPixels = mVast.errorPixels
                return if (currentVastErrorPixels != null) {
                    ArrayUtils.concat(
                            mParentVast?.errorPixels,
                            *currentVastErrorPixels.clone())
                } else {
                    mParentVast?.errorPixels
                }
            }
            return mVast.errorPixels
        }

    val isErrorForReload: Boolean
        get() = if (mVastError == VastError.E_303_EMPTY_VAST) {
            isNotMadOrWrapped
        } else true

    fun shouldSendLoadError(): Boolean = when (mVastError) {
        VastError.E_303_EMPTY_VAST -> isNotMadOrWrapped
        else -> true
    }

    fun shouldSendPixels(): Boolean = if (mVastError == VastError.E_303_EMPTY_VAST) {
        isNotMadOrWrapped
    } else true
}
