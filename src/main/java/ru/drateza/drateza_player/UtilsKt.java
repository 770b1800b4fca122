package ru.drateza.drateza_player;

import ru.drateza.drateza_player.base.PlayerLogger;

/**
 * Abstract, so it is never instantiated. The static block still runs once, when the class is first
 * initialized.
 */
public abstract class UtilsKt {

  // создаёт логгер плеера при загрузке класса
  static {
    new PlayerLogger();
  }

}
