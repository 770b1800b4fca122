/*
 * Tests guest sign-in and a parental PIN check across two local servers, one standing in for EDS
 * and one for VSP. EDS answers every call with the VSP server's URL, so the app's login goes to
 * EDS once and every later call goes to VSP. VSP returns session values from Authenticate and
 * refuses CheckPassword once pinRefused is set, and each server records every request. A second
 * test stores a profiles answer with no profiles and checks that the offline profile source reads
 * it as none.
 */
package atv.version.mts

import android.app.Application
import android.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.WorkManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.elsavo.huawei_api.di.huaweiApiModule
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.ProfilesRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiProfilesSourceDvb
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.telvolin.mtstv.analytics.EventConfigurator
import ru.telvolin.mtstv.common.abtests.abTestModule
import ru.telvolin.mtstv.data.headers.headersModule
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiAuthUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase

/**
 * Sign-in (guest): the EDS host names the user's VSP host, sign-in and every later call (here the parental PIN check)
 * go there with the session the authentication gave.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTest {
    /**
     * A JSON member with no braces, pasted into each answer's object.
     */
    private val ok = """"result":{"retCode":"000000000","retMsg":"OK"}"""
    /**
     * Each request is recorded as path, Cookie header and body; the assertions take the path with
     * substringBefore(' ') and search the rest for the session and body fields.
     */
    private val vsp = LocalServer({
        "${it.requestURI.path} ${it.requestHeaders.getFirst("Cookie")} ${it.requestBody.bufferedReader().readText()}"
    }) {
        when {
            it.requestURI.path.endsWith("Authenticate") -> 200 to """{$ok,"jSessionID":"js-1","userToken":"tok-1","subscriberID":"guest-7"}"""
            // Only once pinRefused is set does CheckPassword get a non-OK code, so the first PIN
            // check passes and the second fails.
            it.requestURI.path.endsWith("CheckPassword") && pinRefused -> 200 to """{"result":{"retCode":"157022001","retMsg":"wrong"}}"""
            else -> 200 to "{$ok}"
        }
    }
    /**
     * vsp is declared above, so vsp.url can be read here when EDS answers.
     */
    private val eds = LocalServer { 200 to """{$ok,"vspHttpsURL":"${vsp.url}"}""" }
    private var pinRefused = false
    /**
     * Gathers every id the app hands to analytics, so the test can check both how many calls came
     * and what each one carried.
     */
    private val customerIds = mutableListOf<String?>()

    /** Firebase and AppsFlyer, which the app's configurator hands the id to, have no config here. */
    private val analytics = module {
        single<EventConfigurator> {
            object : EventConfigurator {
                override fun setCustomerId(customerId: String?) { customerIds += customerId }
                override fun updateProfile() {}
            }
        }
    }

    @Before
    fun setUp() {
        eds.start()
        vsp.start()
        val context = RuntimeEnvironment.getApplication()
        // WorkManager.initialize throws if it has already run in this process, hence the check.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        prefs.edit().putString("CORE_TEST_MOCK_EDS_URL", eds.url).commit()
        startKoin {
            androidContext(context)
            modules(huaweiApiModule, headersModule, abTestModule, appBindings(context, prefs), analytics)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        eds.stop()
        vsp.stop()
    }

    @Test
    fun guestSignInMovesToTheNamedHostAndThePinCheckUsesItsSession() = runBlocking {
        // blockingGet waits for the whole login chain: Login at EDS, then Login and Authenticate
        // at the VSP host it named.
        getKoin().get<HuaweiAuthUseCase>().login().blockingGet()
        val parentControl = getKoin().get<ParentControlUseCase>()

        assertTrue(parentControl.checkPin("1234").isSuccess)
        pinRefused = true
        // The same use case now gets the refusal code, and its result is a failure.
        assertTrue(parentControl.checkPin("9999").isFailure)

        assertEquals(listOf("/VSP/V3/Login"), eds.requests.map { it.substringBefore(' ') })
        assertEquals(
            listOf("/VSP/V3/Login", "/VSP/V3/Authenticate", "/VSP/V3/CheckPassword", "/VSP/V3/CheckPassword"),
            vsp.requests.map { it.substringBefore(' ') },
        )
        // The Authenticate body carries userType 3 for the guest sign-in.
        assertTrue(vsp.requests[1], vsp.requests[1].contains(""""userType":"3""""))
        // One setCustomerId call came, and it carried null rather than guest-7.
        assertEquals("a guest is not known to analytics by the subscriber id", listOf<String?>(null), customerIds)
        assertTrue(vsp.requests[2], vsp.requests[2].contains(""""password":"1234","type":"1""""))
        // The PIN check sends the session from Authenticate as cookies: userToken tok-1 as
        // CSRFSESSION and jSessionID js-1 as JSESSIONID.
        assertTrue(vsp.requests[2], vsp.requests[2].contains("CSRFSESSION=tok-1; JSESSIONID=js-1"))
    }

    @Test
    fun offlineTheCurrentProfileOfAStoredAnswerWithoutProfilesIsNone() = runBlocking {
        getKoin().get<HuaweiLocalStorage>().saveDvbLocalProfile("""{$ok,"total":"0","profiles":[]}""")
        val source = getKoin().get<HuaweiProfilesSourceDvb>()
        // Offline, the source answers from the stored answer rather than from the server.
        source.setOnline(false)
        assertEquals(0, source.getProfiles(ProfilesRequest(0, 50, 0)).profiles.size)
    }
}
