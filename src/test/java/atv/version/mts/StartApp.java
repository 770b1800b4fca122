package atv.version.mts;

import java.util.Map;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import standin.StandInServer;

/**
 * The start command (see README): starts the app under Robolectric as Android does, through
 * {@link StartAppRun}: the real Application from the manifest, then the manifest's launcher
 * activity with its launcher intent.
 */
public final class StartApp {
    static final String APPLICATION = "ru.telvolin.mtstv.TvApp";
    static final String STAND_IN_URL = "standin.url";

    public static void main(String[] args) {
        try {
            Class.forName(APPLICATION, false, StartApp.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            System.out.println(APPLICATION + " is not in the build yet (it is on tools/build-excludes.txt),"
                    + " so the app can't start: run `python3 tools/sources.py out` to see what is out.");
            System.exit(2);
        }
        // the platform's hosts are this machine's stand-in server
        StandInServer server = new StandInServer(Map.of());
        server.start();
        System.setProperty("waterbase.api.base_url", server.getUrl());
        System.setProperty(STAND_IN_URL, server.getUrl());
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // the app's own services are created and bound as Android does (Robolectric hands a null binder otherwise)
        System.setProperty("robolectric.bindRealServices", "true");
        Result result = JUnitCore.runClasses(StartAppRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
