package ru.telvolin.epg_domain.usecase

class GetChannelsBySubjectIdUseCase {

	/**
	 * Input for the use case: one subject id as a plain string.
	 */
	data class Params(
		val subjectId: String
	)
}
