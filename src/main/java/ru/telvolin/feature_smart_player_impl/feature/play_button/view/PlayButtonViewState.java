/*
 * An immutable view state that holds only the play button's icon as an int. Equality, hashing and
 * the string form all derive from that single field.
 */
package ru.telvolin.feature_smart_player_impl.feature.play_button.view;

public final class PlayButtonViewState {
    public final int playButtonIcon;

    public PlayButtonViewState(int playButtonIcon) {
        this.playButtonIcon = playButtonIcon;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false. Two states with
        // the same icon, for example 5 and 5, compare equal.
        return (obj instanceof PlayButtonViewState) && this.playButtonIcon == ((PlayButtonViewState) obj).playButtonIcon;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.playButtonIcon);
    }

    @Override
    public final String toString() {
        return "PlayButtonViewState(playButtonIcon=" + this.playButtonIcon + ')';
    }
}
