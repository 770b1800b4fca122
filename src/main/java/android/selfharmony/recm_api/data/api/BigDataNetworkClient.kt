package android.selfharmony.recm_api.data.api

/** The BigData recommendations engine; its base URL comes from the Huawei custom configuration. */
interface BigDataNetworkClient {
    val recommendationsApi: RecommendationApi
}
