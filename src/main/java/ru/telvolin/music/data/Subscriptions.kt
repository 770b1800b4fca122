package ru.telvolin.music.data

/**
 * A mutable global: any write here is seen by every reader in the process.
 */
var specificProductId = -2147482648
