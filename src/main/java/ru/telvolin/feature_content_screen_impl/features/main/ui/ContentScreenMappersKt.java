/*
 * Exposes five static fields, each bound at class load to a different static instance of
 * MainErrorViewKt$MainErrorView$1$1$1 (INSTANCE$5 through INSTANCE$9). Callers share these objects
 * rather than creating their own. Reading any field first initializes this class, which in turn
 * reads that class's statics.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui;

public abstract class ContentScreenMappersKt {
    public static final MainErrorViewKt$MainErrorView$1$1$1 contentScreenStateToAllowPlayback = MainErrorViewKt$MainErrorView$1$1$1.INSTANCE$5;

    public static final MainErrorViewKt$MainErrorView$1$1$1 episodeLaunchToContentScreenIntent = MainErrorViewKt$MainErrorView$1$1$1.INSTANCE$6;

    public static final MainErrorViewKt$MainErrorView$1$1$1 eventToIntent = MainErrorViewKt$MainErrorView$1$1$1.INSTANCE$7;

    public static final MainErrorViewKt$MainErrorView$1$1$1 trailerPlaybackStateToContentScreenIntent = MainErrorViewKt$MainErrorView$1$1$1.INSTANCE$8;

    public static final MainErrorViewKt$MainErrorView$1$1$1 trailerResourcesFreedToFinalizeComplete = MainErrorViewKt$MainErrorView$1$1$1.INSTANCE$9;
}
