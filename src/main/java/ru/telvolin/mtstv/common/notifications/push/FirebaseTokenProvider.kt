package ru.telvolin.mtstv.common.notifications.push

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.domain.DeviceTokenProvider

/** The push token as Firebase Messaging reports it; fails when Firebase cannot give one. */
class FirebaseTokenProvider : DeviceTokenProvider {
    override fun getDeviceToken(): Single<String> = Single.create { emitter ->
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { emitter.onSuccess(it) }
            .addOnFailureListener { emitter.tryOnError(it) }
    }
}
