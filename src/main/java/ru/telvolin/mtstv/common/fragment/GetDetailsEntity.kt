/*
 * Pairs a vodId with whether the details query is initial or after purchase.
 */
package ru.telvolin.mtstv.common.fragment

data class GetDetailsEntity(val vodId: String, val queryType: QueryType) {
    enum class QueryType {
        INITIAL, AFTER_PURCHASE
    }
}
