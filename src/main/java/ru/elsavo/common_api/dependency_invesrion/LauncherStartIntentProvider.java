package ru.elsavo.common_api.dependency_invesrion;

/**
 * Gives the intent that opens the app's launcher screen.
 */
public interface LauncherStartIntentProvider {
    android.content.Intent getIntent(@org.jetbrains.annotations.NotNull() android.content.Context context);
}
