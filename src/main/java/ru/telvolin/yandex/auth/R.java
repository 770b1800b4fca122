package ru.telvolin.yandex.auth;

public final class R {

  /** Закрываем публичный конструктор */
  private R() { }

}
