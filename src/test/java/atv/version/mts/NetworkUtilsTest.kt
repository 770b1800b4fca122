/*
 * Serves two paths that redirect to each other and checks that NetworkUtils.resolveUrl, called
 * with true and 5, ends on that loop with 302 as its result's first value.
 */
package atv.version.mts

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.valvonex.utils.NetworkUtils

/** The SDK's url checks against a local server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkUtilsTest {
    @Test
    fun twoUrlsRedirectingToEachOtherEndInARedirectCode() {
        // lateinit lets the handler reach server.url, which exists only once the server is built.
        lateinit var server: LocalServer
        server = LocalServer {
            // "/a" points to "b" and anything else to "a", so no request ever ends in a
            // non-redirect answer.
            it.responseHeaders.add("Location", server.url + if (it.requestURI.path == "/a") "b" else "a")
            302 to ""
        }
        server.start()
        val code = NetworkUtils.resolveUrl(server.url + "a", true, 5).first
        server.stop()
        assertEquals(302, code)
    }
}
