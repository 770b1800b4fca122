/*
 * Stores a selector and two objects. When run, it casts the pair to the types expected by one
 * static target: a controller method taking a Runnable or an Adv, or a nested type paired with a
 * seek, start-preparing, prepared or completion listener.
 */
package ru.valvonex.player.session

import ru.valvonex.models.adv.Adv
import ru.valvonex.player.adapter.OnCompletionListener
import ru.valvonex.player.adapter.OnPreparedListener
import ru.valvonex.player.adapter.OnStartPreparingListener
import ru.valvonex.player.adapter.SeekListener

/**
 * classId comes first in the constructor. A mismatch between the id and the objects' types only
 * shows up in run, as a ClassCastException. Any id above 4 is treated as the Adv case, so a first
 * argument of another type fails there.
 */
class PlaybackSessionControllerLambda6(val classId: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (classId) {
            0 -> PlaybackSessionController.`$r8$lambda$_zlzFAQ_QdSbdqUcYAA5qxPoFe0`(first as PlaybackSessionController?, second as Runnable?)
            1 -> `PlaybackSessionController$13`.`$r8$lambda$9rT_btoDWQ82MsUClT2J8ntqWpo`(first as `PlaybackSessionController$13`?, second as SeekListener?)
            2 -> `PlaybackSessionController$6`.`$r8$lambda$t4U91lY0QUgSD0oCXgI5PRgAmqs`(first as `PlaybackSessionController$6`?, second as OnStartPreparingListener?)
            3 -> `PlaybackSessionController$7`.`$r8$lambda$GVSS0_kA4M_jz2_c5HWLFBNFoiU`(first as `PlaybackSessionController$7`?, second as OnPreparedListener?)
            4 -> `PlaybackSessionController$9`.`$r8$lambda$_Yb16oKTzRTO3xwSF8dBE_zHbR8`(first as `PlaybackSessionController$9`?, second as OnCompletionListener?)
            else -> PlaybackSessionController.`$r8$lambda$MLeweq62lpxceKfVegd6ETBJLtU`(first as PlaybackSessionController?, second as Adv?)
        }
    }
}
