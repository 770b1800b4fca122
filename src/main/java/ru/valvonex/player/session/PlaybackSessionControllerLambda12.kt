/*
 * Serves two jobs behind one Runnable, and the constructor used to build it decides which. The
 * controller constructor sets classId 0 and forwards controller, block type, Adv and flag to a
 * static controller method. The Operation constructor sets classId 1 and reads the fragments of
 * two operations. The fields are shared, so first, second and third hold different types depending
 * on classId, and run casts them back only in the matching branch.
 */
package ru.valvonex.player.session

import androidx.collection.ArrayMap
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.FragmentTransition
import androidx.fragment.app.FragmentTransitionCompat21
import androidx.fragment.app.SpecialEffectsController.Operation
import ru.valvonex.models.adv.Adv
import ru.valvonex.models.adv.AdvBlockType

class PlaybackSessionControllerLambda12 : Runnable {
    val classId: Int
    val first: Any?
    val second: Any?
    val flag: Boolean
    val third: Any?

    constructor(operation: Operation?, operation2: Operation?, flag: Boolean, map: ArrayMap<*, *>?) {
        // classId is fixed here and never passed in, so the else branch can rely on first and
        // second being Operations.
        this.classId = 1
        this.first = operation
        this.second = operation2
        this.flag = flag
        this.third = map
    }

    override fun run() {
        when (classId) {
            0 -> PlaybackSessionController.`$r8$lambda$5BJ_MDbfgFxrghhvI8qkB60I4EI`(
                first as PlaybackSessionController?,
                second as AdvBlockType?, third as Adv?, flag
            )

            else -> {
                val operation = first as Operation?
                val operation2 = second as Operation?
                val map = third as ArrayMap<*, *>?
                val clinit = DefaultSpecialEffectsController.`$r8$clinit`
                // Both operations must be non-null, because !! throws NullPointerException before
                // any fragment is read.
                val fragment = operation!!.fragment
                val fragment2 = operation2!!.fragment
                val fragmentTransitionImpl: FragmentTransitionCompat21? = FragmentTransition.PLATFORM_IMPL
                (if (flag) fragment2 else fragment).javaClass
            }
        }
    }

    /**
     * Sets classId 0 so that run casts first to the controller, second to AdvBlockType and third
     * to Adv.
     */
    constructor(controller: PlaybackSessionController?, type: AdvBlockType?, adv: Adv?, flag: Boolean) {
        this.classId = 0
        this.first = controller
        this.second = type
        this.third = adv
        this.flag = flag
    }
}
