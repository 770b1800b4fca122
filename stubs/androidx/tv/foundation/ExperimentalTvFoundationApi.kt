// Stands in for androidx.tv:tv-foundation (not served by any registry): the opt-in marker.
package androidx.tv.foundation

/** Marks tv-foundation API that is still experimental. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.TYPEALIAS)
annotation class ExperimentalTvFoundationApi
