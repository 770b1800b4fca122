package ru.telvolin.music.data

/**
 * A mutable global: any write here is seen by every reader in the process.
 */
var specificProductId = -2147482648

/** The operator's music products the SDK names, by their content id. */
enum class Subscriptions(val contentId: Int) {
    /** A cancelled subscription that keeps working till its contract ends. */
    CANCELED_SUBSCRIPTION_WORKING_UNTIL_CONTRACT_ENDS(specificProductId)
}
