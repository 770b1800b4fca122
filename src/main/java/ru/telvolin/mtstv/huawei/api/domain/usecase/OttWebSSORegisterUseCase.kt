/*
 * Completable OTT web SSO registration use case taking a nullable OttWebSSORegisterModel.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.CompletableUseCase
import ru.telvolin.mtstv.huawei.api.domain.model.OttWebSSORegisterModel

abstract class OttWebSSORegisterUseCase : CompletableUseCase<OttWebSSORegisterModel?>()
