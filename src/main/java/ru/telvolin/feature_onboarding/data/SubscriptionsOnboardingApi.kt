package ru.telvolin.feature_onboarding.data

import retrofit2.http.GET
import retrofit2.http.Query
import ru.telvolin.feature_onboarding.data.models.OnboardingResponse

/** MGW onboarding screens: the one the backend selects for the user and the given kind. */
interface SubscriptionsOnboardingApi {
    @GET("onboarding")
    suspend fun getOnboarding(@Query("type") type: String): OnboardingResponse
}
