/*
 * Stateless singleton PopupChainNode whose every reference is the same instance, so identity
 * comparison matches it.
 */
package ru.telvolin.mtstv.huawei.api.domain.popup

object ShowAdCompany : PopupChainNode()
