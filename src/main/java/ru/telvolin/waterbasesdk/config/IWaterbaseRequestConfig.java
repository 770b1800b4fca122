package ru.telvolin.waterbasesdk.config;

/**
 * Набор настроечных данных для формирования запроса к Water Base.
 */
public interface IWaterbaseRequestConfig {
}
