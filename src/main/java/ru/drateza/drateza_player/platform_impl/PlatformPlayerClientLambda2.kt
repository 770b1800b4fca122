/*
 * Holds a reference to the client and adds no behaviour.
 */
package ru.drateza.drateza_player.platform_impl

class PlatformPlayerClientLambda2(
    val client: PlatformPlayerClient
)
