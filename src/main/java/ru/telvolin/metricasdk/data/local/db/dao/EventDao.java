package ru.telvolin.metricasdk.data.local.db.dao;

/**
 * A marker interface with no declared methods.
 */
public interface EventDao {
}
