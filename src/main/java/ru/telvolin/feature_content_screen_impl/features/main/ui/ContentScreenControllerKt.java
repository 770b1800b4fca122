/*
 * Exposes three static fields, each pointing at a different existing static instance of
 * MainErrorViewKt$MainErrorView$1$1$1 (INSTANCE$2 to INSTANCE$4). No new objects are built here.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui;

public abstract class ContentScreenControllerKt {
    public static final MainErrorViewKt$MainErrorView$1$1$1 contentMetaFromState = MainErrorViewKt$MainErrorView$1$1$1.INSTANCE$2;

    public static final MainErrorViewKt$MainErrorView$1$1$1 labelToHideTooltips = MainErrorViewKt$MainErrorView$1$1$1.INSTANCE$3;

    public static final MainErrorViewKt$MainErrorView$1$1$1 stateToFreePlayerResources = MainErrorViewKt$MainErrorView$1$1$1.INSTANCE$4;
}
