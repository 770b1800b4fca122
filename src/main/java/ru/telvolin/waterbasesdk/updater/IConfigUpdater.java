package ru.telvolin.waterbasesdk.updater;

/**
 * При помощи данного интерфейса можно приостанавливать запуск синхронизации с WaterBase.
 */
public interface IConfigUpdater {

}
