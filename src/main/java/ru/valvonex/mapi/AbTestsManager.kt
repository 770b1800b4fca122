/*
 * Wraps AbTestManagerCore with a registry of known test groups, which starts with the subtitles
 * parser group, and delegates initialization, bucket and apply calls to it. getInstance returns
 * the test mock when one is set, otherwise the shared instance created on first access.
 */
package ru.valvonex.mapi

import androidx.annotation.VisibleForTesting
import java.io.Serializable
import java.util.Collections
import ru.valvonex.abtest.core.ABTestGroup
import ru.valvonex.abtest.core.AbTestManagerCore
import ru.valvonex.models.abtests.AbTestsAndBucket

/**
 * The SDK's A/B tests, in the form AbTestGenerator writes: the known groups, the current
 * profile's tests through AbTestManagerCore, and one property per test.
 */
class AbTestsManager : Serializable {
    /**
     * A synchronized list, so groups can be added and read from several threads; getAllGroups
     * returns an array copy.
     */
    private val mAllGroups: MutableList<ABTestGroup> = Collections.synchronizedList(ArrayList())

    /**
     * This block runs before mCore is created and must not touch it.
     */
    init {
        mAllGroups.add(ABTestGroup(NEW_SUBTITLES_PARSER_TEST, "1"))
    }

    private val mCore = AbTestManagerCore()

    fun getAllGroups() = mAllGroups.toTypedArray()

    fun setDeveloperOptionsTests(bucket: String?, testNames: Iterable<String>) = mCore.setDeveloperOptionsTests(bucket, testNames)

    val isInitialized: Boolean
        get() = mCore.isInitialized()

    fun awaitInitialized() = mCore.awaitInitialized()

    fun getUserAbBucket() = mCore.getUserAbBucket()

    fun applyTests(abTestsAndBucket: AbTestsAndBucket?, actualAppVersion: Int, uId: Long) =
        mCore.applyAbTestsForCurrentProfile(abTestsAndBucket, actualAppVersion, uId)

    fun getAll() = mCore.getAll()

    /**
     * The JVM creates the holder's instance only on first access, which makes creation lazy
     * without explicit locking.
     */
    private object InstanceHolder {
        val INSTANCE: AbTestsManager = AbTestsManager()
    }

    /** Subtitles are rendered by ExoPlayer's own text engine. */
    val isNewSubtitlesParser: Boolean
        get() = mCore.isAbTestContains(NEW_SUBTITLES_PARSER_TEST, "1")

    companion object {
        private const val NEW_SUBTITLES_PARSER_TEST = "new_subtitles_parser"

        // While this is non-null, getInstance returns it instead of the shared instance; setting
        // null restores the shared one.
        private var sMockedInstance: AbTestsManager? = null

        @VisibleForTesting(otherwise = VisibleForTesting.NONE)
        fun setMockedInstance(abTestsManager: AbTestsManager?) {
            sMockedInstance = abTestsManager
        }

        @JvmStatic
        fun getInstance(): AbTestsManager = sMockedInstance ?: InstanceHolder.INSTANCE
    }
}
