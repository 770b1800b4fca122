package ru.elsavo.huawei_api.cinema.start.model;

/**
 * Gson model of the stream options' "partner" object. The app reads none of its fields.
 */
public final class Partner {
}
