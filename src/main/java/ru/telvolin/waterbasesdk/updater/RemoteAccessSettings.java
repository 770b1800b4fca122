package ru.telvolin.waterbasesdk.updater;

import android.util.Log;

/**
 * Контроллер доступа к серверу.
 *
 * По умолчанию доступ к удаленному серверу разрешен.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class RemoteAccessSettings implements IRemoteAccessGetter {

  public final String TAG = "RemoteAccessSettings";

  /** Текущий статус - можно ли обращаться к WaterBase */
  public boolean isAccessAllowed = true;


  /**
   * Разрешение(true) или запрет(false) доступа к WaterBase.
   * @param allow - разрешение (true) или запрет (false)
   */
  @Override
  public boolean isAccessAllowed() {
    return isAccessAllowed;
  }

  public final void setAccessAllowed(boolean allow) {
    if (isAccessAllowed == allow) {
      // запрет или доступ не изменился, ничего не делаем
      return;
    }
    // запрет или доступ всё-таки поменялся
    isAccessAllowed = allow;
    // Reached only when the value flips, so each transition is logged once. Repeated calls with
    // the same value produce no output.
    Log.d(TAG, "Waterbase remote access is " + (allow ? "" : "NOT ") + "allowed now");
  }

}
