package ru.telvolin.waterbasesdk.updater;

/**
 * Поставщик времени для управления периодичностью запросов к серверу WaterBase.
 */
public interface ITimeProvider {
}
