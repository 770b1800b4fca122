package atv.version.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.view.KeyEvent;
import android.media.MediaFormat;
import android.view.View;
import android.view.ViewGroup;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import ru.elsavo.common_api.entity.ContentId;
import ru.telvolin.mtstv.common.banners.BannerTrailerPlayer;
import ru.telvolin.feature_smart_player_impl.feature.main.ui.PlayerActivity;
import ru.telvolin.mtstv.common.ui.VodDetailsActivity;
import androidx.leanback.widget.VerticalGridView;
import standin.StandInCatalog;
import standin.StandInServer;
import standin.VodStandIn;

/**
 * A subscriber's VOD player (the stand-in catalogue's "user-1"): a free film's page opened with forced play starts
 * PlayerActivity, which asks VSP PlayVOD for the film's media and plays it from the stand-in server; a paid film is
 * refused.
 */
@RunWith(StartAppRun.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class VodPlayerTest {

    /** A player left open would play on into the next test (its threads and its play session): it is closed. */
    @After
    public void closeThePlayer() {
        if (StartAppRun.front() instanceof PlayerActivity) {
            StartAppRun.back();
        }
    }

    @Test
    public void aFreeFilmsPageStartsThePlayerWhichPlaysTheFilmsMediaAndReportsIt() throws Exception {
        addAacDecoder();
        Activity page = openFilmPage("201");
        Intent next = StartAppRun.awaitNextStartedActivity(page.getApplication(), 20_000);
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        Activity player = StartAppRun.open(next);

        // PlayVOD opened a play session for the profile; the player sends its heartbeat and reports the start (0).
        VodStandIn vod = StandInServer.getStarted().service(VodStandIn.class);
        assertTrue(await(player, 20_000, () -> !vod.getPlays().isEmpty() && vod.getPlays().get(0).getReports().contains("0")));
        VodStandIn.Play play = vod.getPlays().get(0);
        assertEquals(List.of("user-1-p0", "201", "2011", 1), List.of(play.getProfileId(), play.getVodId(), play.getMediaId(), play.getHeartbeats().get()));

        // ExoPlayer reads the film's DASH presentation, its audio track's header and segments, and plays.
        assertTrue(await(player, 30_000, () -> {
            Player exo = exoPlayer(player.getWindow().getDecorView());
            return exo != null && exo.getPlaybackState() == Player.STATE_READY && exo.isPlaying() && exo.getCurrentPosition() > 0;
        }));
        assertTrue(vod.getServed().containsAll(List.of("/vod/201/2011.mpd", "/vod/201/2011/init.mp4", "/vod/201/2011/0.m4s")));
    }

    @Test
    public void aFilmPlayedForAWhileGoesOnFromWhereThePlayerWasClosed() throws Exception {
        addAacDecoder();
        StandInCatalog.Profile profile = StandInServer.getStarted().getCatalog().profile("user-1-p0");
        profile.getBookmarks().remove("201");
        Activity page = openFilmPage("201");
        Activity player = StartAppRun.open(StartAppRun.awaitNextStartedActivity(page.getApplication(), 20_000));
        assertTrue("the film plays for a while", await(player, 40_000, () -> {
            Player exo = exoPlayer(player.getWindow().getDecorView());
            return exo != null && exo.getCurrentPosition() > 5_000;
        }));
        // The viewer pauses (the play/pause key: its first press shows the controls, the next pauses), which leaves the
        // platform a bookmark where the film stopped (VSP CreateBookmark), and closes the player.
        for (int press = 0; press < 2; press++) {
            player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
            player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
            await(player, 1_000, () -> false);
        }
        assertTrue("the player leaves a bookmark", await(player, 10_000, () -> profile.getBookmarks().containsKey("201")));
        StartAppRun.back();
        long saved = profile.getBookmarks().get("201").getPosition();
        assertTrue("at " + saved + " s", saved >= 5);

        // The page's play goes on from there.
        TitlePageTest.click(page, page.getString(R.string.vod_details_action_play));
        Activity again = StartAppRun.open(StartAppRun.awaitNextStartedActivity(page.getApplication(), 10_000));
        assertTrue("the player starts at the bookmark", await(again, 30_000, () -> {
            Player exo = exoPlayer(again.getWindow().getDecorView());
            return exo != null && exo.getPlaybackState() == Player.STATE_READY && exo.getCurrentPosition() >= saved * 1000;
        }));
    }

    @Test
    public void anEpisodesCardOnAFreeSeriesPagePlaysThatEpisode() throws Exception {
        addAacDecoder();
        Activity launcher = StartAppRun.walkSignedIn(new ArrayList<>(), "user-1", "secret");
        Activity page = StartAppRun.open(VodDetailsActivity.Companion.getStartIntentForContentId(
                launcher, new ContentId.Huawei("302"), false, false, true, ""));
        assertTrue(ScreensTest.waitForText(page, "Laugh Track", 15_000));
        ((VerticalGridView) page.findViewById(R.id.container_list)).setSelectedPosition(1);
        assertTrue(ScreensTest.waitForText(page, "2. Episode 2", 5_000));
        TitlePageTest.click(page, "2. Episode 2");
        Activity player = StartAppRun.open(StartAppRun.awaitNextStartedActivity(page.getApplication(), 10_000));
        assertEquals(PlayerActivity.class, player.getClass());
        // The player asks for that episode's media (season 1 of series 302 is 30201, its episode 2 3020102) and plays it.
        VodStandIn vod = StandInServer.getStarted().service(VodStandIn.class);
        assertTrue(await(player, 20_000, () -> vod.getPlays().stream().anyMatch(it -> it.getVodId().equals("3020102"))));
        assertTrue(await(player, 30_000, () -> {
            Player exo = exoPlayer(player.getWindow().getDecorView());
            return exo != null && exo.getPlaybackState() == Player.STATE_READY && exo.isPlaying();
        }));
    }

    @Test
    public void aPaidFilmIsNotPlayed() throws Exception {
        Activity page = openFilmPage("202");
        // The film is sold, not bought (no payment passes here): its page's forced play starts no player, no play session.
        assertTrue(ScreensTest.waitForText(page, "Night Shift", 20_000));
        Intent next = StartAppRun.awaitNextStartedActivity(page.getApplication(), 5_000);
        assertTrue(next == null || !PlayerActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(StandInServer.getStarted().service(VodStandIn.class).getPlays().stream().noneMatch(it -> it.getVodId().equals("202")));
    }

    /**
     * The main page's banner trailer player (one for the app, from Koin) plays a trailer, here a free film's media,
     * while the remote config (the stand-in's holds no parameters) sets no limit of players to report.
     */
    @Test
    public void theBannersTrailerPlayerPlaysATrailer() throws Exception {
        addAacDecoder();
        Activity launcher = StartAppRun.walk(new ArrayList<>());
        BannerTrailerPlayer trailers = KoinJavaComponent.get(BannerTrailerPlayer.class);
        trailers.play(new PlayerView(launcher), StandInServer.getStarted().getUrl() + "vod/201/2011.mpd", "2011", null,
                () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE);
        Player exo = trailers.getPlayer().getPlayer();
        try {
            assertTrue(await(launcher, 30_000, () -> exo.getPlaybackState() == Player.STATE_READY && exo.isPlaying()));
        } finally {
            exo.release();
        }
    }

    /** The signed-in subscriber's start, then the page of film [id] opened with forced play. */
    private static Activity openFilmPage(String id) throws Exception {
        Activity launcher = StartAppRun.walkSignedIn(new ArrayList<>(), "user-1", "secret");
        return StartAppRun.open(VodDetailsActivity.Companion.getStartIntentForContentId(
                launcher, new ContentId.Huawei(id), false, true, false, ""));
    }

    /**
     * The device's AAC decoder (Robolectric's media framework has none): each AAC frame (1024 samples) comes out as
     * 1024 silent 16-bit samples, what the stand-in's silent frames decode to.
     */
    static void addAacDecoder() {
        CodecProfileLevel lc = new CodecProfileLevel();
        lc.profile = CodecProfileLevel.AACObjectLC;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.test.aac.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48_000, 1))
                        .setProfileLevels(new CodecProfileLevel[] {lc})
                        .build())
                .build());
        ShadowMediaCodec.addDecoder("c2.test.aac.decoder", new ShadowMediaCodec.CodecConfig(1024, 2048, (in, out) -> {
            in.position(in.limit());
            out.put(new byte[2048]);
        }));
    }

    /** Runs the app (main looper and background work) until [done] holds, for at most [waitMs]. */
    static boolean await(Activity activity, long waitMs, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            StartAppRun.awaitNextStartedActivity(activity.getApplication(), 200);
        }
        return true;
    }

    /**
     * The player of the first media3 PlayerView under [view] that holds one (the platform player's surface; the live
     * player's view holds its surface's view inside), null when none.
     */
    static Player exoPlayer(View view) {
        if (view instanceof PlayerView && ((PlayerView) view).getPlayer() != null) {
            return ((PlayerView) view).getPlayer();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Player found = exoPlayer(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
