package atv.version.mts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.UiAutomation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.tv.ITvInputManager;
import android.media.tv.TvContract;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowServiceManager;
import ru.telvolin.mtstv.screensaver.api.ScreensaverManager;
import homescreen.TvProviderStandIn;
import standin.MusicStandIn;
import standin.StandInServer;
import standin.WebSsoStandIn;

/** Run by {@link StartApp}: the app's real start, followed until no activity starts another. */
@RunWith(StartAppRun.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class StartAppRun {

    /**
     * Installs the manifest's content providers before the application, as Android does (Firebase starts in one),
     * binds the app's own services for real (Robolectric hands a null binder otherwise), and points the platform's
     * hosts at this machine's stand-in server.
     */
    public static final class Runner extends RobolectricTestRunner {
        private static StandInServer server;

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            if (server == null) {
                server = new StandInServer(Map.of());
                server.start();
            }
            System.setProperty("waterbase.api.base_url", server.getUrl());
            System.setProperty("music.api.base_url", server.getUrl());
            System.setProperty("kionmetrica.base_url", server.getUrl());
            System.setProperty(STAND_IN_URL, server.getUrl());
            System.setProperty("robolectric.bindRealServices", "true");
            ProxySelector.setDefault(MUSIC_STORAGE);
            // Each test starts the app as in a new process: the app's process-wide singletons begin empty, else
            // HuaweiApiImpl.getInstance() hands the next app the platform API built over the previous app's Koin.
            for (Map.Entry<String, String> singleton : PROCESS_SINGLETONS.entrySet()) {
                Field instance = sandbox.getRobolectricClassLoader().loadClass(singleton.getKey()).getDeclaredField(singleton.getValue());
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
            super.beforeTest(sandbox, method, bootstrappedMethod);
            setAndroidId(sandbox);
        }

        /**
         * The device's ANDROID_ID (Settings.Secure), which every device has and Robolectric leaves unset: KionMetrica's
         * sender sends it as the client id (its send ended with a NullPointerException without it).
         */
        private static void setAndroidId(Sandbox sandbox) throws Exception {
            ClassLoader loader = sandbox.getRobolectricClassLoader();
            loader.loadClass("android.provider.Settings$Secure")
                    .getMethod("putString", loader.loadClass("android.content.ContentResolver"), String.class, String.class)
                    .invoke(null, null, "android_id", "5d3a91c07e4b2f68");
        }

        /** The stand-in's classes are the runner's own in the test too, so that a test reads what the server holds. */
        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("standin").build();
        }

        @Override
        protected Class<?>[] getExtraShadows(FrameworkMethod method) {
            return new Class<?>[] {MainProcessApplication.class};
        }

        @Override
        protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
            super.afterTest(method, bootstrappedMethod);
            System.clearProperty("waterbase.api.base_url");
            System.clearProperty("music.api.base_url");
            System.clearProperty("kionmetrica.base_url");
            System.clearProperty("robolectric.bindRealServices");
            ProxySelector.setDefault(DIRECT);
        }

        private static final ProxySelector DIRECT = ProxySelector.getDefault();

        /**
         * The music storage host that the music stand-in's download info names (a .invalid name, as the service gives
         * its own storage) is reached at the stand-in the app's hosts point at ({@link #STAND_IN_URL}); other hosts
         * go as before.
         */
        private static final ProxySelector MUSIC_STORAGE = new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (!MusicStandIn.STORAGE.equals(uri.getHost())) return DIRECT.select(uri);
                URI standIn = URI.create(System.getProperty(STAND_IN_URL));
                return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(standIn.getHost(), standIn.getPort())));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException failure) {
                DIRECT.connectFailed(uri, address, failure);
            }
        };
    }

    /**
     * The app's process is named after its package when the manifest names none, as Android's package manager names it
     * (Robolectric leaves the application info's process name empty from API 28 on): WorkManager runs work only in the
     * process whose name is the application info's, so without it no worker ran. Set before the application attaches,
     * so that its content providers (WorkManager's initializer) see it. Once attached, the device's home screen stands
     * beside it, and the user at the remote.
     */
    @Implements(Application.class)
    public static class MainProcessApplication extends ShadowApplication {
        @Override
        public void callAttach(Context context) {
            ApplicationInfo info = context.getApplicationInfo();
            if (info != null && info.processName == null && !"android".equals(info.packageName)) {
                info.processName = info.packageName;
            }
            super.callAttach(context);
            registerHomeScreen(context);
            stayAtTheRemote();
        }
    }

    /**
     * The user stays at the remote while a test runs: each second (of the wall clock, which the screensaver manager's idle
     * time counts) the app's screensaver manager hears of the user's interaction, as each key of the remote gives it, so
     * that the screensaver, which opens after 7 s without one, waits while a test looks at a screen or the app's main
     * thread is busy; after {@link #leaveTheRemote()} the app is left idle. When the next start begins, this app's process
     * has ended: its screensaver tracking ends with it (the manager's coroutines would go on in this JVM otherwise).
     */
    private static void stayAtTheRemote() {
        int start = ++starts;
        userAway = false;
        Thread user = new Thread(() -> {
            ScreensaverManager manager = null;
            try {
                for (Thread.sleep(1_000); start == starts; Thread.sleep(1_000)) {
                    // From the walk's first screen on: the app has made its Koin by then.
                    if (manager == null && !SCREENS.isEmpty()) {
                        try {
                            manager = KoinJavaComponent.get(ScreensaverManager.class);
                        } catch (RuntimeException notYet) {
                            // the app's Koin is still being made
                        }
                    }
                    if (manager != null && !userAway) {
                        manager.onUserEvent();
                    }
                }
                if (manager != null) {
                    manager.stopTracking();
                }
            } catch (InterruptedException ended) {
                // the test run ended
            }
        }, "user at the remote");
        user.setDaemon(true);
        user.start();
    }

    /** The user leaves the remote: from now on the app is left idle (its screensaver may open). */
    static void leaveTheRemote() {
        userAway = true;
    }

    private static volatile boolean userAway;
    private static volatile int starts;

    /**
     * The home screen's TV provider and its tv_input service (TvProviderStandIn, the host's part, which this machine
     * lacks), registered for the application [context] as ContentProviderController registers a provider (which can't be
     * used while the application is being made: it asks for the application).
     */
    private static void registerHomeScreen(Context context) {
        ProviderInfo info = new ProviderInfo();
        info.authority = TvContract.AUTHORITY;
        TvProviderStandIn provider = new TvProviderStandIn();
        provider.attachInfo(context, info);
        ShadowContentResolver.registerProviderInternal(info.authority, provider);
        ShadowServiceManager.addBinderService(Context.TV_INPUT_SERVICE, ITvInputManager.class, provider.tvInputService());
    }

    /**
     * The app's classes that keep one instance per process, with their static field: the platform API, and the open
     * player's component (a player left open by one test handed the next test's player its stores).
     */
    private static final Map<String, String> PROCESS_SINGLETONS = Map.of("ru.elsavo.huawei_api.HuaweiApiImpl", "INSTANCE",
            "ru.telvolin.feature_smart_player_impl.feature.main.ui.TkModule", "_component");

    static final String STAND_IN_URL = "standin.url";

    private static final long WAIT_MS = Long.getLong("start.waitMs", 20_000);
    private static final long STEP_MS = 100;

    @Test
    public void start() throws Exception {
        Activity front = walk(new ArrayList<>());
        System.out.println("In front: " + front.getClass().getName()
                + (front.isFinishing() ? " (finishing)" : ""));
        writeScreen(front.getWindow().getDecorView(), new File("target/start-screen.png"));
    }

    /**
     * The app's start from its launcher intent, each started screen's name added to [started]; gives the one in front.
     * The test class makes the application lazily (when first asked for), so the settings are stored before it starts.
     */
    static Activity walk(List<String> started) throws Exception {
        storeTestServerSettings(System.getProperty(STAND_IN_URL));
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName());
        SCREENS.clear();
        Activity front = null;
        for (int step = 0; intent != null && step < 10; step++) {
            front = open(intent);
            Class<? extends Activity> screen = front.getClass();
            started.add(screen.getSimpleName());
            intent = awaitNextStartedActivity(app);
            // A first-launch guest lands on the sign-in start screen; like a user who signs in later, the walk
            // chooses its skip button to go on to the launcher.
            View skip = front.findViewById(atv.version.mts.R.id.web_sso_startup_skip);
            if (intent == null && skip != null && skip.isShown()) {
                System.out.println("Chosen: sign in later (" + screen.getSimpleName() + ")");
                skip.performClick();
                intent = awaitNextStartedActivity(app);
            }
            if (intent != null && intent.getComponent() == null) {
                intent.setComponent(intent.resolveActivity(app.getPackageManager()));
            }
        }
        return front;
    }

    /**
     * As {@link #walk(List)}, for a subscriber who signed in on this device before: the platform login that the
     * sign-in stored (platform_username / platform_password) stands in the app's preferences before it starts.
     */
    static Activity walkSignedIn(List<String> started, String userId, String password) throws Exception {
        signedIn = "    <string name=\"platform_username\">" + userId + "</string>\n"
                + "    <string name=\"platform_password\">" + password + "</string>\n";
        try {
            return walk(started);
        } finally {
            signedIn = "";
        }
    }

    private static String signedIn = "";

    /**
     * As {@link #walkSignedIn}, for a subscriber whose device also registered with TV House (as a WebSSO sign-in does):
     * the TV House access token that the registration gave (tvh_token) stands in the preferences too, so the app's TV
     * House calls (its billing) name the subscriber.
     */
    static Activity walkRegistered(List<String> started, String userId, String password) throws Exception {
        registered = "    <string name=\"tvh_token\">" + StandInServer.getStarted().getCatalog().newTvhToken(userId) + "</string>\n";
        try {
            return walkSignedIn(started, userId, password);
        } finally {
            registered = "";
        }
    }

    private static String registered = "";

    /**
     * As {@link #walk(List)}, for a first-launch user who signs in by phone (as PhoneSignInTest does): on the sign-in
     * start screen "enter", the number [phone] (10 digits), then the code that the WebSSO stand-in sent to it; gives the
     * launcher that the sign-in then starts, set up (null when none starts).
     */
    static Activity walkPhoneSignIn(String phone) throws Exception {
        storeTestServerSettings(System.getProperty(STAND_IN_URL));
        Application app = RuntimeEnvironment.getApplication();
        SCREENS.clear();
        open(app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName()));
        Activity signIn = open(awaitNextStartedActivity(app));
        signIn.findViewById(atv.version.mts.R.id.web_sso_startup_enter).performClick();
        waitUntil(() -> isShown(signIn, atv.version.mts.R.id.web_sso_phone_input), "the number step");
        ((TextView) signIn.findViewById(atv.version.mts.R.id.web_sso_phone_input)).setText("+7 " + phone);
        signIn.findViewById(atv.version.mts.R.id.web_sso_phone_next).performClick();
        WebSsoStandIn webSso = StandInServer.getStarted().service(WebSsoStandIn.class);
        waitUntil(() -> webSso.getSentCodes().containsKey(phone) && isShown(signIn, atv.version.mts.R.id.web_sso_sms_input),
                "the code step");
        awaitNextStartedActivity(app, 1_000);
        ((TextView) signIn.findViewById(atv.version.mts.R.id.web_sso_sms_input)).setText(webSso.getSentCodes().get(phone));
        Intent launcher = awaitNextStartedActivity(app);
        return launcher == null ? null : open(launcher);
    }

    private static boolean isShown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** Runs the main looper, its clock kept with the wall clock, until [condition] holds (at most WAIT_MS). */
    static void waitUntil(BooleanSupplier condition, String what) throws InterruptedException {
        for (long end = System.currentTimeMillis() + WAIT_MS; !condition.getAsBoolean(); Thread.sleep(STEP_MS)) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException(what + " never came");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        }
    }

    /**
     * The app's test-server settings (CORE_TEST_MOCK_EDS_URL / CORE_TEST_MOCK_MGW_URL / CORE_TEST_MOCK_MAINTENANCE_URL /
     * CORE_TEST_MOCK_WEBSSO_URL / CORE_TEST_MOCK_TVH_URL / CORE_TEST_MOCK_PASSPORT_URL / CORE_TEST_MOCK_VPS_URL / CORE_TEST_MOCK_MONEY_URL /
     * CORE_TEST_MOCK_MONEY_ADAPTER_URL) pointing at [url] (the maintenance announcement at its path "maintenance"), stored in its
     * default preferences file as the app's own test-server setting leaves them for its next start: the app reads
     * them when TvApp.onCreate makes the EDS and MGW clients and when it first checks for maintenance. Robolectric keeps
     * the data directory it finds.
     */
    static void storeTestServerSettings(String url) throws IOException {
        String packageName = atv.version.mts.R.class.getPackage().getName();
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists(packageName + "-dataDir")
                .resolve("shared_prefs").resolve(packageName + "_preferences.xml");
        Files.createDirectories(prefs.getParent());
        Files.write(prefs, ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "    <string name=\"CORE_TEST_MOCK_EDS_URL\">" + url + "</string>\n"
                + "    <string name=\"CORE_TEST_MOCK_MGW_URL\">" + url + "</string>\n"
                + "    <string name=\"CORE_TEST_MOCK_MAINTENANCE_URL\">" + url + "maintenance</string>\n"
                + "    <string name=\"CORE_TEST_MOCK_WEBSSO_URL\">" + url + "</string>\n"
                + "    <string name=\"CORE_TEST_MOCK_TVH_URL\">" + url + "</string>\n"
                + "    <string name=\"CORE_TEST_MOCK_PASSPORT_URL\">" + url + "</string>\n"
                + "    <string name=\"CORE_TEST_MOCK_VPS_URL\">" + url + "vps/</string>\n"
                + "    <string name=\"CORE_TEST_MOCK_MONEY_URL\">" + url + "</string>\n"
                + "    <string name=\"CORE_TEST_MOCK_MONEY_ADAPTER_URL\">" + url + "</string>\n"
                + signedIn
                + registered
                + "</map>\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Runs the main looper, its clock kept with the wall clock, while the screen's background work (network,
     * IO dispatchers) goes on, until the screen starts another activity or {@link #WAIT_MS} pass.
     */
    private static Intent awaitNextStartedActivity(Application app) throws InterruptedException {
        return awaitNextStartedActivity(app, WAIT_MS);
    }

    /** As {@link #awaitNextStartedActivity(Application)}, for at most [waitMs]. */
    static Intent awaitNextStartedActivity(Application app, long waitMs) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(STEP_MS);
        }
        return null;
    }

    /**
     * A walk step: clicks the view [viewId] of [from] through its own click handler, as a user's press does, and gives
     * the activity that the click starts, set up (null when none starts within [waitMs]).
     */
    static Activity press(Activity from, int viewId, long waitMs) throws Exception {
        View view = from.findViewById(viewId);
        if (view == null) {
            throw new IllegalStateException("no view " + from.getResources().getResourceName(viewId) + " in " + from);
        }
        view.performClick();
        Intent next = awaitNextStartedActivity(from.getApplication(), waitMs);
        return next == null ? null : open(next);
    }

    /**
     * A walk step: starts the activity that [intent] names as Android does from a startActivity: the one in front
     * pauses (its navigator goes), the new one is created and resumed, then the one below stops (and goes when it
     * finished itself).
     */
    static Activity open(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> below = SCREENS.isEmpty() ? null : SCREENS.get(SCREENS.size() - 1);
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent);
        SCREENS.add(controller);
        controller.setup();
        System.out.println("Started: " + screen.getName());
        if (below != null) {
            below.stop();
            if (below.get().isFinishing()) {
                below.destroy();
                SCREENS.remove(below);
            }
        }
        return controller.get();
    }

    /** A walk step: the activity in front goes (as after the back key finished it) and the one below comes back. */
    static Activity back() {
        ActivityController<? extends Activity> top = SCREENS.remove(SCREENS.size() - 1);
        top.pause();
        ActivityController<? extends Activity> below = SCREENS.get(SCREENS.size() - 1);
        below.restart().resume();
        top.stop().destroy();
        return below.get();
    }

    /** The activity in front. */
    static Activity front() {
        return SCREENS.get(SCREENS.size() - 1).get();
    }

    /** The activities started in this run, the one in front last. */
    private static final List<ActivityController<? extends Activity>> SCREENS = new ArrayList<>();

    /** Lays [decor]'s window out at the screen's size (960x540 on the TV, 360x740 on the phone) and writes it as a PNG. */
    static void writeScreen(View decor, File file) throws IOException {
        DisplayMetrics screen = decor.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, screen.widthPixels, screen.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getPath());
    }

    /**
     * A walk step by touch: a finger's tap (down, then up) in the middle of [view], handed to the window in front at
     * that place as the device hands it on; fails when the view is 0 px, its middle is off the screen, or the tap
     * reaches another view (the view is not pressed).
     */
    static void touch(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        String what = describe(view);
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(what + " is 0 px");
        }
        if (!view.isShown() || x < 0 || y < 0 || x >= screen.widthPixels || y >= screen.heightPixels) {
            throw new AssertionError(what + " is off the screen");
        }
        UiAutomation finger = InstrumentationRegistry.getInstrumentation().getUiAutomation();
        long down = SystemClock.uptimeMillis();
        finger.injectInputEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0), true);
        ScreensTest.runLooper(200);
        boolean reached = view.isPressed();
        finger.injectInputEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0), true);
        ScreensTest.runLooper(500);
        if (!reached) {
            throw new AssertionError(what + " is not reached by a touch");
        }
    }

    /** Prints each shown view under [root] with its size and place on the screen, one line a view, nested by indent. */
    static void printViews(View root, String indent) {
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        System.out.println(indent + describe(root)
                + (root instanceof TextView ? " \"" + ((TextView) root).getText() + "\"" : ""));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                printViews(((ViewGroup) root).getChildAt(i), indent + "  ");
            }
        }
    }

    /** A view's class, id, place and size on the screen, as in "Button web_sso_startup_skip 12,600 336x48". */
    static String describe(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " " + view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException generated) {
                id = " #" + view.getId();
            }
        }
        return view.getClass().getSimpleName() + id + " " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight();
    }
}
