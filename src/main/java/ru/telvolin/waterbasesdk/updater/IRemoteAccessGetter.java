package ru.telvolin.waterbasesdk.updater;

/**
 * Интерфейс для получения разрешения\запрещения доступа к удаленному серверу waterbase.
 * Определяет, имеет ли право текущий телефон запрашивать удаленный сервер WaterBase.
 */
public interface IRemoteAccessGetter {
}
