package ru.telvolin.music.common.service.sync

import kotlinx.coroutines.flow.Flow

/**
 * Starts and stops sync work, either tracked through a flow or without tracking.
 */
interface SyncLauncher {

    /**
     * Запускает выполнение синхронизации сейчас без отслеживания прогресса
     */
    fun launchSyncNowWithoutProgress()

    /**
     * Запускает выполнение синхронизации сейчас и возвращает flow с ее состоянием
     */
    fun launchSyncNow(): Flow<SyncState>

    /**
     * Останавливает выполнение синхронизации
     */
    fun stopSync()

    /**
     * Запускает фоновую периодическую синхронизацию
     */
    fun launchPeriodicSync()
}
