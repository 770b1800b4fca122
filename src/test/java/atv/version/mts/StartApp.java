package atv.version.mts;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (see README): starts the app under Robolectric as Android does, through
 * {@link StartAppRun}: the real Application from the manifest, then the manifest's launcher
 * activity with its launcher intent.
 */
public final class StartApp {
    static final String APPLICATION = "ru.telvolin.mtstv.TvApp";

    public static void main(String[] args) {
        try {
            Class.forName(APPLICATION, false, StartApp.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            System.out.println(APPLICATION + " is not in the build yet (it is on tools/build-excludes.txt),"
                    + " so the app can't start: run `python3 tools/sources.py out` to see what is out.");
            System.exit(2);
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartAppRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
