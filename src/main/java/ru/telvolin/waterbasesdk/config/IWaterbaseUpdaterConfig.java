package ru.telvolin.waterbasesdk.config;

/**
 * Набор настроечных данных для формирования и отправки запроса к Water Base.
 */
public interface IWaterbaseUpdaterConfig {
}
