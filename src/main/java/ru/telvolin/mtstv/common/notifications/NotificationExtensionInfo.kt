/*
 * Carries an optional promo code and deeplink for a notification.
 */
package ru.telvolin.mtstv.common.notifications

data class NotificationExtensionInfo(val promoCode: String?, val deeplink: String?)
