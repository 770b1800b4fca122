package android.selfharmony.recm_api.data.api.context

/** The context recommendations service answered with an HTTP error; message is "code:reason". */
class ContextRecommendationApiException(message: String) : RuntimeException(message)
