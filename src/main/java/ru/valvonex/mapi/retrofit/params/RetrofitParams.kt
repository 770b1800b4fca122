/*
 * Holds request parameters as string pairs by delegating every map operation to an inner map, and
 * adds helpers that fill common keys from global providers and constants. Each helper writes only
 * when its source yields a usable value, so an absent or empty source leaves the map unchanged.
 * setSession and setMasterSession both write the session key, so whichever runs last decides its
 * value.
 */
package ru.valvonex.mapi.retrofit.params

import ru.valvonex.constants.GeneralConstants
import ru.valvonex.mapi.Requester
import ru.valvonex.utils.Assert
import ru.valvonex.utils.ExceptionsUtils

abstract class RetrofitParams : MutableMap<String, String> {

    private val mMap: MutableMap<String, String>
    /**
     * If set, its stack trace is appended to the message when setSession finds no session
     * provider.
     */
    var mInitStacktrace: Error? = null

    constructor() {
        mMap = LinkedHashMap()
    }

    /**
     * The given map is stored as is, so later changes through either reference affect both.
     */
    constructor(mMap: MutableMap<String, String>) {
        this.mMap = mMap
    }

    override fun containsKey(key: String) = mMap.containsKey(key)

    override fun containsValue(value: String) = mMap.containsValue(value)

    override fun put(key: String, value: String) = mMap.put(key, value)

    override fun get(key: String) = mMap[key]

    override fun remove(key: String) = mMap.remove(key)

    override fun clear() {
        mMap.clear()
    }

    override fun isEmpty() = mMap.isEmpty()

    override fun putAll(from: Map<out String, String>) {
        mMap.putAll(from)
    }

    override val entries get() = mMap.entries

    override val keys get() = mMap.keys

    override val size get() = mMap.size

    override val values get() = mMap.values

    fun setSession() {
        Assert.assertNotNull(
            "session provider is empty!, please apply provider before doing requests ${
                ExceptionsUtils.getStackTrace(
                        mInitStacktrace
                )
            }",
            Requester.sSessionProvider
        )
        val provider = Requester.sSessionProvider
        // The null check runs after the assertion, so if the assertion does not stop execution, a
        // missing provider just leaves the session out.
        if (provider != null) {
            val session = provider.provideSession()
            if (!session.isNullOrEmpty()) {
                put("session", session)
            }
        }
    }

    fun setMasterSession() {
        Assert.assertNotNull(Requester.sSessionProvider)
        val provider = Requester.sSessionProvider
        if (provider != null) {
            val session = provider.provideMasterSession()
            if (!session.isNullOrEmpty()) {
                put("session", session)
            }
        }
    }

    fun setUserAbBucket() {
        Assert.assertNotNull(Requester.sAbBucketProvider)
        val provider = Requester.sAbBucketProvider
        if (provider != null) {
            val abBucket = provider.provideAbBucket()
            if (!abBucket.isNullOrEmpty()) {
                put("user_ab_bucket", abBucket)
            }
        }
    }

    fun setAgeRestriction() {
        Assert.assertNotNull(Requester.sAgeRestrictionProvider)
        val ageRestrictionProvider = Requester.sAgeRestrictionProvider
        if (ageRestrictionProvider != null) {
            val ageRestriction = ageRestrictionProvider.provideAgeRestriction()
            // Zero or a negative value adds no age restriction.
            if (ageRestriction > 0) {
                put("age_restriction_id", ageRestriction.toString())
            }
        }
    }

    fun setAppVersion(appVersion: Int) {
        // A develop option other than -1 overrides the argument: sAppVersion 5 with appVersion 3
        // sends app_version=5.
        val sAppVersion = GeneralConstants.DevelopOptions.sAppVersion
        put("app_version", if (sAppVersion != -1) sAppVersion.toString() else appVersion.toString())
    }

    fun setPartnerId() {
        val partnerId = GeneralConstants.PARTNER_ID
        if (!partnerId.isNullOrEmpty()) {
            put("partner_id", partnerId)
        }
    }
}
