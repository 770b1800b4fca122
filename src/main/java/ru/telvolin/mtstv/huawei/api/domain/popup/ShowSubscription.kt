/*
 * Stateless singleton PopupChainNode with no fields, so every reference shares one instance and
 * compares equal.
 */
package ru.telvolin.mtstv.huawei.api.domain.popup

object ShowSubscription : PopupChainNode()
