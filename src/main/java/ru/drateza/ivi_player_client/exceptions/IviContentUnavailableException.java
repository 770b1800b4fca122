/*
 * Checked exception type constructed from a content id and a text.
 */
package ru.drateza.ivi_player_client.exceptions;

public final class IviContentUnavailableException extends Exception {
    public IviContentUnavailableException(Integer contentId, String t) {
    }
}
