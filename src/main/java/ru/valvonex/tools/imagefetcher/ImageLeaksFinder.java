package ru.valvonex.tools.imagefetcher;

import android.view.View;
import android.widget.ImageView;

import java.util.Collection;

/**
 * Небольшой helper-класс для поиска потенциальных утечек
 * памяти, связанных с ImageView-объектами.
 */
public final class ImageLeaksFinder {
    /**
     * Добавляет view в коллекцию, если это ImageView.
     */
    private static boolean collectImageView(Collection res, View view) {
        // Only ImageView instances are added. Other views leave the collection unchanged.
        boolean found = (view instanceof ImageView);
        if (found) {
            res.add((ImageView) view);
        }
        return false;
    }

    /**
     * Сейчас всегда возвращает null.
     */
    public static Collection<ImageView> findAllImagesCanBeLeaked(View view) {
        return null;
    }

    /**
     * Сейчас ничего не делает.
     */
    public static void checkImagesLeak(Collection<ImageView> images, Class activity) {
    }
}
