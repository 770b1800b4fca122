/*
 * Sets the shared static init time in DeviceUtils to 300 ms and then 500 ms, reads the CPU rank
 * after each, and expects 2 and then 3.
 */
package atv.version.mts

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.valvonex.utils.DeviceUtils

/** The SDK's device ranks: a lower rank is a more capable device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceUtilsTest {
    @Test
    fun aDeviceSlowerToInitRanksNoBetterThanAMediumOne() {
        DeviceUtils.sInitTimeMs = 300
        val medium = DeviceUtils.deviceCpuRank()
        DeviceUtils.sInitTimeMs = 500
        val slow = DeviceUtils.deviceCpuRank()
        // The static is reset before the assertion, so it is put back even when the ranks are
        // wrong and the test fails.
        DeviceUtils.sInitTimeMs = -1
        assertEquals(listOf(2, 3), listOf(medium, slow))
    }
}
