/*
 * Holds one shared function object that turns a description event into an intent.
 */
package ru.telvolin.feature_content_screen_impl.features.description;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public abstract class DescriptionControllerKt {

    // Maps description screen events to the intents they trigger
    @NotNull
    public static final Function1<DescriptionEvent, DescriptionIntent> eventToIntent = new Function1<DescriptionEvent, DescriptionIntent>() {
        @Override
        @NotNull
        public final DescriptionIntent invoke(@NotNull DescriptionEvent event) {
            // Only AvailableInAdvanceTouchEvent maps to AddToEventWatchlistIntent; any other event
            // type yields OpenCastScreenIntent.
            return event instanceof AvailableInAdvanceTouchEvent ? AddToEventWatchlistIntent.INSTANCE : OpenCastScreenIntent.INSTANCE;
        }
    };
}
