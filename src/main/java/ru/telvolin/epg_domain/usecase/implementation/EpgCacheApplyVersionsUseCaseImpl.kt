package ru.telvolin.epg_domain.usecase.implementation

import io.reactivex.Scheduler
import io.reactivex.Single
import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.usecase.EpgCacheApplyVersionsUseCase
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.common_api.entity.channel.ChannelPlaybillVersions

class EpgCacheApplyVersionsUseCaseImpl(
	private val programsCache: ProgramsCacheRepository
) : EpgCacheApplyVersionsUseCase() {

	private var cachedVersions: ChannelPlaybillVersions? = null

	/**
	 * Both schedulers are the IO scheduler, so the cache work never runs on the main thread.
	 */
	override val schedulers: Pair<Scheduler, Scheduler> get() = Pair(
		RxSchedulersProvider.io,
		RxSchedulersProvider.io
	)

	override fun buildUseCaseObservable(params: ChannelPlaybillVersions): Single<Any> =
		Single.fromCallable {
			// With no cached versions the call only stores the given versions and leaves the cache untouched.
			val playbillVersion: ChannelPlaybillVersions = cachedVersions ?: run {
				cachedVersions = params
				return@fromCallable Unit
			}
			programsCache.applyPlaybillVersions(playbillVersion, params)
			// Keeping the new versions as the cached ones makes them the baseline for the next call.
			cachedVersions = params
			Unit
		}
}
