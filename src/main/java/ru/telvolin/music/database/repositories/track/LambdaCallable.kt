/*
 * Wraps a choice among several zero-argument calls in a Callable, picking the call by the integer
 * given at construction. Calling call() evaluates the chosen branch afresh on every invocation,
 * and the result is returned as Any, so callers must cast it to the type they expect for that id.
 */
package ru.telvolin.music.database.repositories.track

import java.util.concurrent.Callable

import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.CancelSubscriptionUseCase.SubscriptionCancelStatus.Cancelled
import ru.telvolin.music.database.repositories.artist.r8lambda_mrxDb_A8WJSW3IVvZiT5xQLY5Cg
import ru.telvolin.music.userscontentstorage.database.repository.CatalogTrackStorageImpl
import ru.telvolin.music.userscontentstorage.database.repository.PhonotekaStorageImpl
import ru.telvolin.music.userscontentstorage.database.repository.TrackStorageImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.ProdDataBase

class LambdaCallable(val classId: Int) : Callable<Any> {

    override fun call(): Any {
        // Ids 0 to 8 each select one branch. Any other value, negatives included, falls to the
        // ProdDataBase call, so an unexpected id gives that result and no error is raised.
        return when (classId) {
            2 -> CatalogTrackStorageImpl.r8lambda_YvxbeTwgLasZRBRMJxFk4h8MIHM()
            3 -> CatalogTrackStorageImpl.r8lambda_6GZLZQGVZkO24z2j2BwQAMOLF3Y()
            4 -> PhonotekaStorageImpl.r8lambda_xdNLWiT1Vx5HhKKQ_pmIx9NK1so()
            5 -> PhonotekaStorageImpl.r8lambda_PdFXbxVTta_GcYg7RlfljNaAPvA()
            6 -> TrackStorageImpl.r8lambda_M1NbBuKvsoaSoBqEeZsIaTOL61Q()
            0 -> r8lambda_eoD59V7g11Sg33hgTkSWKNnupVQ()
            1 -> r8lambda_mrxDb_A8WJSW3IVvZiT5xQLY5Cg()
            7 -> Cancelled()
            8 -> Cancelled(true)
            else -> ProdDataBase.r8lambda_bJGwIBo6OrCAQqxbnvcAVhf6O7U()
        }
    }
}
