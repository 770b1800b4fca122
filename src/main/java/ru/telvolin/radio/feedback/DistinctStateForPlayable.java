/*
 * Lets each player state through once for each current playable. The set holds the states already
 * seen while the current item stays the same, and it is emptied when the current item changes.
 * test returns true when the new event's state was already seen, marking it as a repeat, and false
 * for a state not yet seen, which it then records.
 */
package ru.telvolin.radio.feedback;

import io.reactivex.functions.BiPredicate;

import java.util.HashSet;
import java.util.Set;

import ru.telvolin.music.common.media.control.PlaybackQueueEvent;
import ru.telvolin.music.common.media.player.Player;

final public class DistinctStateForPlayable implements BiPredicate {

    private final Set<Player.State> states = new HashSet<>();

    @Override
    public boolean test(Object oldEvent, Object newEvent) throws Exception {
        return test((PlaybackQueueEvent) oldEvent, (PlaybackQueueEvent) newEvent);
    }

    public boolean test(PlaybackQueueEvent oldEvent, PlaybackQueueEvent newEvent) {

        if (!oldEvent.getEvent().current.equals(newEvent.getEvent().current)) {
            states.clear();
        } else {
            // Same playable: the old event's state counts as seen, so a repeat of it right away
            // returns true.
            states.add(oldEvent.getState());
        }

        if (!states.contains(newEvent.getState())) {
            states.add(newEvent.getState());
            return false;
        }

        return true;
    }

    private DistinctStateForPlayable() {
    }

    public static DistinctStateForPlayable create() {
        return new DistinctStateForPlayable();
    }
}
