/*
 * Pairs content for the player with an episode; the episode stays null under the one-argument
 * constructor and can be reassigned later, while content is fixed.
 */
package ru.valvonex.models.content;

public class ContentForPlayer {
    public final IContent content;
    public Video episode;

    public ContentForPlayer(IContent content) {
        this.content = content;
    }

    public ContentForPlayer(IContent content, Video episode) {
        this.content = content;
        this.episode = episode;
    }
}
