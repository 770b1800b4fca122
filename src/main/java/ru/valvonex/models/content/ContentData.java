/*
 * Bundles content with an optional video to start playback from and an optional compilation
 * watch-time record. The constructors with fewer arguments leave the remaining fields null.
 */
package ru.valvonex.models.content;

public class ContentData {
    public IContent Content;
    public Video VideoForPlay;
    public CompilationWatchtime CompilationWatchtime;

    public ContentData(final IContent content) {
        this.Content = content;
    }

    public ContentData(final IContent content,
                       final Video videoForPlay) {
        this.Content = content;
        this.VideoForPlay = videoForPlay;
    }

    public ContentData(final IContent content,
                       final Video videoForPlay,
                       final CompilationWatchtime compilationWatchtime) {
        this.Content = content;
        this.VideoForPlay = videoForPlay;
        this.CompilationWatchtime = compilationWatchtime;
    }
}
