package android.selfharmony.recm_api.data.api

/** The recommendations engine answered with an HTTP error; message is "code:reason". */
class RecommendationApiException(message: String) : RuntimeException(message)
