/*
 * Supplies the updater's clock from the system wall clock, in epoch milliseconds.
 */
package ru.telvolin.waterbasesdk.updater;

@SuppressWarnings({"unused"})
public final class SystemTimeProvider implements ITimeProvider {
  @Override
  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }
}
