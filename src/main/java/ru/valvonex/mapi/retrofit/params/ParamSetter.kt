package ru.valvonex.mapi.retrofit.params

/** Puts one of the common request parameters into a parameter map. */
interface ParamSetter {

    fun setTo(params: RetrofitParams)

    class AppVersionSetter(private val appVersion: Int) : ParamSetter {
        override fun setTo(params: RetrofitParams) = params.setAppVersion(appVersion)
    }

    object PartnerIdSetter : ParamSetter {
        override fun setTo(params: RetrofitParams) = params.setPartnerId()
    }

    object SessionSetter : ParamSetter {
        override fun setTo(params: RetrofitParams) = params.setSession()
    }

    object MasterSessionSetter : ParamSetter {
        override fun setTo(params: RetrofitParams) = params.setMasterSession()
    }

    object UserAbBucketSetter : ParamSetter {
        override fun setTo(params: RetrofitParams) = params.setUserAbBucket()
    }

    object AgeRestrictionSetter : ParamSetter {
        override fun setTo(params: RetrofitParams) = params.setAgeRestriction()
    }
}

/** The parameters the given setters put. */
open class CustomParams(vararg setters: ParamSetter) : RetrofitParams() {
    init {
        mInitStacktrace = Error()
        for (setter in setters) setter.setTo(this)
    }
}

/**
 * What most requests send: app version, session, partner id and the user's A/B bucket. Without
 * [withSession] the session is left out, for a caller that puts its own "session" value.
 */
open class DefaultParams @JvmOverloads constructor(appVersion: Int, withSession: Boolean = true) : CustomParams(
    *listOfNotNull(
        ParamSetter.AppVersionSetter(appVersion),
        if (withSession) ParamSetter.SessionSetter else null,
        ParamSetter.PartnerIdSetter,
        ParamSetter.UserAbBucketSetter
    ).toTypedArray()
)

/** The default parameters plus the profile's age restriction. */
class AgeRestrictionParams(appVersion: Int) : DefaultParams(appVersion) {
    init {
        setAgeRestriction()
    }
}

/** The default parameters with the master (account owner's) session instead of the profile's. */
class MasterParams(appVersion: Int) : CustomParams(
    ParamSetter.AppVersionSetter(appVersion),
    ParamSetter.MasterSessionSetter,
    ParamSetter.PartnerIdSetter,
    ParamSetter.UserAbBucketSetter
)

/** Only the partner id. */
class PartnerParams : CustomParams(ParamSetter.PartnerIdSetter)
