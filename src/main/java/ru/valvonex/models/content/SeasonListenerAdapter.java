/*
 * Bundles several small callbacks in one class. It tests videos as a Checker, passes a stored
 * boolean to media3 or ExoPlayer player listeners as a ListenerSet event, and hands that boolean
 * along with an album, artist or playlist header to static helpers as an RxJava Function. The
 * constructor stores the boolean in f$0 and the selector in $r8$classId, and the selector decides
 * which branch invoke and apply take.
 */
package ru.valvonex.models.content;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

import io.reactivex.functions.Function;

import ru.valvonex.utils.Checker;
import ru.telvolin.music.data.audio.Album;
import ru.telvolin.music.data.audio.Artist;
import ru.telvolin.music.data.playlist.PlaylistHeader;
import ru.telvolin.music.managers.playbackCareTaker.PlaybackCareTakerManagerImpl;

public final /* synthetic */ class SeasonListenerAdapter implements ListenerSet.Event, com.google.android.exoplayer2.util.ListenerSet.Event, Checker, Function {
	public final /* synthetic */ int $r8$classId;
	public final /* synthetic */ boolean f$0;

	public /* synthetic */ SeasonListenerAdapter(boolean z, int i) {
		this.$r8$classId = i;
		this.f$0 = z;
	}

	// Same rule as Season.findVideoForPlayer: f$0 marks a lookup for download
	@Override
	public final boolean accept(Object obj) {
		Video video = (Video) obj;
		return video != null && (!video.isFake() || video.purchased && !this.f$0);
	}

	@Override // androidx.media3.common.util.ListenerSet.Event
	public final void invoke(Object obj) {
		boolean z = this.f$0;
		// Ids 1 and 2 call media3 listeners, while 3 and any other id call ExoPlayer listeners.
		// Ids 1 and 3 report shuffle mode, and the rest report skip-silence.
		switch (this.$r8$classId) {
			case 1:
				((Player.Listener) obj).onShuffleModeEnabledChanged(z);
				return;
			case 2:
				((Player.Listener) obj).onSkipSilenceEnabledChanged(z);
				return;
			case 3:
				((com.google.android.exoplayer2.Player.Listener) obj).onShuffleModeEnabledChanged(z);
				return;
			default:
				((com.google.android.exoplayer2.Player.Listener) obj).onSkipSilenceEnabledChanged(z);
				return;
		}
	}

	@Override // io.reactivex.functions.Function
	public final Object apply(Object obj) {
		int i = this.$r8$classId;
		boolean z = this.f$0;
		// Ids 5 and 6 cast the input to Album and Artist. Every other id casts to PlaylistHeader,
		// so an input of another type throws ClassCastException.
		switch (i) {
			case 5:
				return PlaybackCareTakerManagerImpl.$r8$lambda$jkS1I185czuOd_1ZYOpXmF_x21o(z, (Album) obj);
			case 6:
				return PlaybackCareTakerManagerImpl.$r8$lambda$mcMZGoebsa9Zv4TkZwDPV9YnHVQ(z, (Artist) obj);
			default:
				return PlaybackCareTakerManagerImpl.$r8$lambda$_dIAgzhKMHEZK7RPqtYz9gNmqo8(z, (PlaylistHeader) obj);
		}
	}
}
