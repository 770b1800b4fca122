/*
 * A marker interface with no methods, so implementers owe nothing through it.
 */
package ru.telvolin.metricasdk.data;

public interface EventFactory {
}
