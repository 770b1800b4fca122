/*
 * Abstract coroutine use case mapping a subject identifier parameter to a list.
 */
package ru.telvolin.epg_domain.usecase

abstract class GetChannelsBySubjectIdUseCase :
	ru.elsavo.common_api.dom.BaseCoroutineUseCase<GetChannelsBySubjectIdUseCase.Params, List<Any>>() {

	data class Params(
		val subjectId: String
	)
}
