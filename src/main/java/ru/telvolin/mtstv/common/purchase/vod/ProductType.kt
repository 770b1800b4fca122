/*
 * Lists the kinds of product a purchase flow can deal with.
 */
package ru.telvolin.mtstv.common.purchase.vod

enum class ProductType {
    VOD, CHANNEL, SUBSCRIPTION
}
