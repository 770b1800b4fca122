/*
 * Keeps the A/B test groups applied to the current profile and answers membership queries about
 * them. applyAbTestsForCurrentProfile picks the profile's tests from the full set, stores the
 * bucket in preferences, then rebuilds mAppliedGroups under its lock and releases the latch that
 * awaitInitialized blocks on. Developer settings can supply their own groups and bucket, which
 * take precedence in isAbTestContains and getUserAbBucket when non-empty. Fields are volatile or
 * synchronized lists, so values written on one thread are visible on others.
 */
package ru.valvonex.abtest.core

import java.util.Collections
import java.util.concurrent.CountDownLatch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import ru.valvonex.models.abtests.AbTest
import ru.valvonex.models.abtests.AbTestsAndBucket
import ru.valvonex.tools.PreferencesManager

class AbTestManagerCore {
    companion object {
        private const val KEY_USER_AB_BUCKET = "user_ab_bucket"
    }

    @Volatile
    private var mAllAbTests: AbTestsAndBucket? = null

    @Volatile
    private var mCurrentProfileAbTests: Array<AbTest>? = null

    @Volatile
    private var mUserAbBucket: String? = null

    @Volatile
    private var mUserAbBucketDeveloper: String? = null

    private val mAppliedGroups = Collections.synchronizedList(ArrayList<ABTestGroup>())

    //Тесты для девелоперских настроек
    private val mAppliedGroupsDeveloper = Collections.synchronizedList(ArrayList<ABTestGroup>())

    /**
     * The count of one means the first apply releases every waiting thread, and later countDown
     * calls do nothing.
     */
    private val mInitializedLatch = CountDownLatch(1)

    private fun addAppliedGroup(testCode: String, groupCode: String, value: String) {
        val group = ABTestGroup(testCode, groupCode)
        group.value = value
        mAppliedGroups.add(group)
    }

    private fun applyAbTestsForCurrentProfileInner(currentTests: Array<AbTest>) {
        // The clear and the refill happen under the list's lock, so isAbTestContainsValue, which
        // takes the same lock, never sees a half-built list.
        synchronized(mAppliedGroups) {
            mAppliedGroups.clear()
            for (test in currentTests) {
                // Tests with an empty test code are skipped.
                if (test.test_code.isNotEmpty()) {
                    addAppliedGroup(test.test_code, test.group_code, test.value)
                }
            }
        }
        // Released only after the groups are filled, so waiters see the new groups.
        mInitializedLatch.countDown()
    }

    private fun saveUserAbBucket(userAbBucket: String) {
        PreferencesManager.getInst().put(KEY_USER_AB_BUCKET, userAbBucket)
        mUserAbBucket = userAbBucket
    }

    fun applyAbTestsForCurrentProfile(abTestsAndBucket: AbTestsAndBucket?,
                                      actualAppVersion: Int, uId: Long) {
        // New data replaces the stored set and the bucket. Null input reuses the stored set for
        // the given profile without touching the bucket. When both are null nothing changes and
        // the latch is not released.
        if (abTestsAndBucket != null) {
            mAllAbTests = abTestsAndBucket
            mCurrentProfileAbTests =
                    abTestsAndBucket.getAbTestsForProfileUid(actualAppVersion, uId)
            saveUserAbBucket(abTestsAndBucket.user_ab_bucket.toString())
            applyAbTestsForCurrentProfileInner(mCurrentProfileAbTests!!)
        } else if (mAllAbTests != null) {
            mCurrentProfileAbTests = mAllAbTests!!.getAbTestsForProfileUid(actualAppVersion, uId)
            applyAbTestsForCurrentProfileInner(mCurrentProfileAbTests!!)
        }
    }

    fun awaitInitialized() {
        try {
            // Blocks until the first apply; an interrupt is printed, and the method returns
            // without waiting further.
            mInitializedLatch.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    @Throws(JSONException::class)
    fun getAll(): JSONArray {
        val tests = JSONArray()
        // Only test and group codes are exported; before initialization the array is empty.
        if (mCurrentProfileAbTests != null) {
            for (abTest in mCurrentProfileAbTests!!) {
                val testJson = JSONObject().put("test_code", abTest.test_code).put("group_code",
                        abTest.group_code)
                tests.put(testJson)
            }
        }
        return tests
    }

    fun getMAllAbTests(): AbTestsAndBucket? {
        return mAllAbTests
    }

    fun getMCurrentProfileAbTests(): Array<AbTest>? {
        return mCurrentProfileAbTests
    }

    fun getUserAbBucket(): String? {
        // Loaded lazily from preferences, with "" when nothing was saved.
        if (mUserAbBucket == null) {
            mUserAbBucket = PreferencesManager.getInst()[KEY_USER_AB_BUCKET, ""]
        }
        // A non-empty developer bucket overrides the stored one; an empty string counts as unset.
        return if (mUserAbBucketDeveloper == null || mUserAbBucketDeveloper!!.isEmpty()) {
            mUserAbBucket
        } else mUserAbBucketDeveloper
    }

    fun isAbTestContains(testCode: String, groupCode: String): Boolean {
        val group = ABTestGroup(testCode, groupCode)
        // Any developer group replaces the whole applied list for this check; matching uses
        // ABTestGroup equality on test and group and ignores value.
        val appliedGroups = if (mAppliedGroupsDeveloper.isEmpty()) mAppliedGroups else mAppliedGroupsDeveloper
        return appliedGroups.contains(group)
    }

    /**
     * Always reads the profile groups, ignores developer overrides and compares the stored value.
     */
    fun isAbTestContainsValue(testCode: String, groupValue: String): Boolean {
        synchronized(mAppliedGroups) {
            // Iterating a synchronized list needs its lock held explicitly, hence this block.
            for (group in mAppliedGroups) {
                if (group.test == testCode && groupValue == group.value) {
                    return true
                }
            }
        }
        return false
    }

    fun isInitialized(): Boolean {
        // True once the profile's tests have been set, either by apply or by the setter.
        return mCurrentProfileAbTests != null
    }

    fun setDeveloperOptionsTests(bucket: String?, checkedSet: Iterable<String>) {
        mUserAbBucketDeveloper = bucket
        // The old developer groups are cleared first, so an empty checkedSet turns the override
        // off.
        mAppliedGroupsDeveloper.clear()
        for (testGroup in checkedSet) {
            // Entries use the "test group" form of ABTestGroup.testName; an entry without a space
            // throws IndexOutOfBoundsException at parts[1].
            val parts = testGroup.split(" ")
            mAppliedGroupsDeveloper.add(ABTestGroup(parts[0], parts[1]))
        }
    }

    fun setMAllAbTests(mAllAbTests: AbTestsAndBucket?) {
        this.mAllAbTests = mAllAbTests
    }

    fun setMCurrentProfileAbTests(mCurrentProfileAbTests: Array<AbTest>?) {
        this.mCurrentProfileAbTests = mCurrentProfileAbTests
    }
}
