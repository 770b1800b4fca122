package atv.version.mts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The app on a phone of 360 by 740 dp: a first-launch guest goes from the start by touch, and each control touched
 * has a size, lies on the screen and takes the touch; each screen's views are printed with their size and place and
 * written to target/phone-*.png.
 */
@RunWith(StartAppRun.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h740dp-port-mdpi")
public class PhoneScreensTest {
    @Test
    public void aGuestGoesFromTheStartByTouch() throws Exception {
        StartAppRun.storeTestServerSettings(System.getProperty(StartAppRun.STAND_IN_URL));
        Application app = RuntimeEnvironment.getApplication();
        Activity router = StartAppRun.open(app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName()));
        Activity signIn = StartAppRun.open(StartAppRun.awaitNextStartedActivity(app, 20_000));
        look(signIn, "sign-in");
        StartAppRun.touch(signIn.findViewById(R.id.web_sso_startup_skip));
        Intent next = StartAppRun.awaitNextStartedActivity(app, 20_000);
        Activity launcher = StartAppRun.open(next);
        ScreensTest.runLooper(5_000);
        look(launcher, "launcher");
    }

    private static void look(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        StartAppRun.writeScreen(decor, new File("target/phone-" + name + ".png"));
        System.out.println("Screen " + name + ": " + activity.getClass().getSimpleName());
        StartAppRun.printViews(decor, "  ");
    }
}
