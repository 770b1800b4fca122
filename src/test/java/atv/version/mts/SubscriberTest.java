package atv.version.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage;
import ru.telvolin.mtstv.common.StartupProfileSelectionScreen;
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI;
import ru.telvolin.mtstv.ui.LauncherActivity;

/**
 * A subscriber who signed in on this device before (the stand-in catalogue's "user-1": profiles "Main", the account's
 * own, and "Anna"; PIN 1234): the app's start signs in to the launcher, and the profile choice asks for the profile
 * and the PIN, then switches to it.
 */
@RunWith(StartAppRun.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SubscriberTest {

    @Test
    public void aSubscribersStartReachesTheLauncherWithTheProfileChosenByPin() throws Exception {
        List<String> started = new ArrayList<>();
        Activity launcher = StartAppRun.walkSignedIn(started, "user-1", "secret");
        assertEquals(List.of("RouterLauncherActivity", "PopupChainContainerActivity", "LauncherActivity"), started);
        // The start keeps the platform's current profile, the account's own.
        assertEquals("user-1-p0", storedProfileId());
        Activity choice = StartAppRun.open(new StartupProfileSelectionScreen(null).getActivityIntent((androidx.fragment.app.FragmentActivity) launcher));
        assertTrue(ScreensTest.waitForText(choice, "Anna", 10_000));

        // A wrong PIN is refused by the platform (CheckPassword): no switch, the choice stays.
        choose(choice, "Anna", "9999");
        assertNull(StartAppRun.awaitNextStartedActivity(choice.getApplication(), 3_000));
        assertEquals("user-1-p0", storedProfileId());

        // The right PIN: SwitchProfile, the profile is stored, and the launcher comes back and stays in front.
        choose(choice, "Anna", "1234");
        Intent next = StartAppRun.awaitNextStartedActivity(choice.getApplication(), 20_000);
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        Activity home = StartAppRun.open(next);
        assertEquals("user-1-p1", storedProfileId());
        assertNull(StartAppRun.awaitNextStartedActivity(home.getApplication(), 5_000));
        assertTrue(ScreensTest.waitForText(home, "Films", 10_000));
    }

    /** Presses the profile card named [name] on the choice screen and enters [pin] in the PIN dialog it opens. */
    private static void choose(Activity choice, String name, String pin) throws InterruptedException {
        View card = (View) find(choice.getWindow().getDecorView(), name).getParent();
        View image = card.findViewById(atv.version.mts.R.id.select_profile_img);
        // The D-pad moves the focus to the card (leaving touch mode, as a TV is): the card pressed is the one focused.
        assertTrue(image.requestFocusFromTouch());
        Dialog before = ShadowDialog.getLatestDialog();
        image.performClick();
        StartAppRun.awaitNextStartedActivity(choice.getApplication(), 1_000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotEquals(before, dialog);
        ViewGroup pickers = dialog.findViewById(atv.version.mts.R.id.number_pickers_container);
        for (int i = 0; i < pin.length(); i++) {
            ((NumberPicker) pickers.getChildAt(i)).setValue(pin.charAt(i) - '0');
        }
        dialog.findViewById(atv.version.mts.R.id.dialog_ok).performClick();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The id of the profile the app keeps as the current one on this device, null when none is kept. */
    private static String storedProfileId() throws InterruptedException {
        HuaweiLocalStorage storage = KoinJavaComponent.get(HuaweiLocalStorage.class);
        try {
            ProfileForUI profile = (ProfileForUI) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> storage.getCurrentProfileSuspend(continuation));
            return profile == null ? null : profile.getId();
        } catch (RuntimeException noneKept) {
            return null;
        }
    }
}
