package ru.valvonex.client.model

/** Hears offline files leaving the catalog: one by key, or all at once. */
interface OfflineFileChangeListener {
    fun onOfflineFileRemoved(key: String)
    fun onOfflineFilesCleared()
}
