package atv.version.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.telvolin.mtstv.ui.LauncherActivity;
import standin.StandInServer;
import standin.WebSsoStandIn;

/**
 * The phone sign-in through WebSSO (the stand-in, reached through the app's test-server setting) from the app's start:
 * a first-launch guest chooses to sign in on the sign-in start screen, enters a phone number, and enters the code that
 * WebSSO sent to it; WebSSO ends the chain with a session for that number.
 */
@RunWith(StartAppRun.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PhoneSignInTest {
    private static final String PHONE = "9161234567";

    @Test
    public void aGuestSignsInWithTheCodeWebSsoSentToThePhone() throws Exception {
        StartAppRun.storeTestServerSettings(System.getProperty(StartAppRun.STAND_IN_URL));
        Application app = RuntimeEnvironment.getApplication();
        StartAppRun.open(app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName()));
        Activity signIn = StartAppRun.open(StartAppRun.awaitNextStartedActivity(app, 20_000));
        assertEquals("WebSSOLoginActivity", signIn.getClass().getSimpleName());

        signIn.findViewById(R.id.web_sso_startup_enter).performClick();
        TextView phone = waitForShown(signIn, R.id.web_sso_phone_input);
        phone.setText("+7 " + PHONE);
        View next = signIn.findViewById(R.id.web_sso_phone_next);
        assertTrue("a whole number enables the next button", next.isEnabled());
        next.performClick();

        WebSsoStandIn webSso = StandInServer.getStarted().service(WebSsoStandIn.class);
        assertTrue("no code sent", waitFor(() -> webSso.getSentCodes().containsKey(PHONE)));
        TextView code = waitForShown(signIn, R.id.web_sso_sms_input);
        waitFor(() -> false, 1_000);
        code.setText(webSso.getSentCodes().get(PHONE));
        assertTrue(webSso.getSessions().toString(), waitFor(() -> webSso.getSessions().containsValue(PHONE)));
        // The platform registers the device with the session and gives the number's subscriber's login, which the app
        // keeps for its platform sign-in; the welcome screen then leads to the launcher.
        Intent launcher = StartAppRun.awaitNextStartedActivity(app, 15_000);
        assertEquals(LauncherActivity.class.getName(), launcher == null ? null : launcher.getComponent().getClassName());
        assertEquals("7" + PHONE, PreferenceManager.getDefaultSharedPreferences(app).getString("platform_username", null));
    }

    private static TextView waitForShown(Activity activity, int id) {
        assertTrue(activity.getResources().getResourceName(id) + " not shown",
                waitFor(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown()));
        return activity.findViewById(id);
    }

    /** Runs the main looper, its clock kept with the wall clock, until [condition] holds (at most 10 s). */
    private static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 10_000);
    }

    private static boolean waitFor(BooleanSupplier condition, long ms) {
        for (long step = 0; step < ms / 100; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }
}
