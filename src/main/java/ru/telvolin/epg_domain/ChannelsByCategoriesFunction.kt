/*
 * A function object whose behaviour is fixed by classId. With 0 it accepts a FavoriteTvModel and
 * returns true, with 1 it logs a Throwable and returns Unit, and with any other value it reports
 * whether a list is non-empty.
 */
package ru.telvolin.epg_domain

import ru.telvolin.epg_domain.model.FavoriteTvModel
import timber.log.Timber

class ChannelsByCategoriesFunction(private val classId : Int) : (Any?) -> Any?{

    override fun invoke(p1: Any?): Any {
        // Each branch casts its argument, so an argument of the wrong type throws a
        // ClassCastException.
        return when (classId) {
            0->{ p1 as FavoriteTvModel
                true
            }
            1->{ p1 as Throwable
                Timber.e(p1)
            }
            else->{ p1 as List<*>
                p1.isNotEmpty()
            }
        }

    }

    companion object {
        val INSTANCE = ChannelsByCategoriesFunction(0)
        val INSTANCE_1 = ChannelsByCategoriesFunction(1)
        val INSTANCE_2 = ChannelsByCategoriesFunction(2)
    }
}
