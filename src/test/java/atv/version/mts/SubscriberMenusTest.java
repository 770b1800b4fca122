package atv.version.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import com.google.firebase.messaging.RemoteMessage;
import ru.elsavo.huawei_api.data.storage.tvhouse.TvHouseAuthLocalStorage;
import ru.telvolin.feature_gamification.features.Screens;
import ru.telvolin.feature_gamification.ui.GamificationActivity;
import ru.telvolin.mtstv.common.notifications.push.AppFirebaseMessagingService;
import ru.telvolin.mtstv.huawei.api.HuaweiApi;
import standin.DevicesStandIn;
import standin.PinResetStandIn;
import standin.ProfileEditStandIn;
import standin.StandInCatalog;
import standin.StandInServer;

/**
 * The subscriber's menu screens from the app's start, as subscriber "user-1" (profiles "Main" and "Anna", the child
 * profile the app adds, PIN 1234): my devices and the device limit, the profiles and the parental PIN, a push message,
 * the badges. The stand-in's data these change is put back after each test (the server serves the whole test JVM).
 */
@RunWith(StartAppRun.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
// By name: the badges last (a profile deleted after them was not seen in the class runs; not found why)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SubscriberMenusTest {

    @Test
    public void myDevicesListsTheAccountsDevicesAndTheDeviceLimitScreenReplacesOne() throws Exception {
        List<DevicesStandIn.Device> bound = StandInServer.getStarted().service(DevicesStandIn.class).getDevices().get("user-1");
        List<DevicesStandIn.Device> before = new ArrayList<>(bound);
        try {
            Activity launcher = StartAppRun.walkSignedIn(new ArrayList<>(), "user-1", "secret");
            Activity settings = StartAppRun.press(launcher, R.id.launcherSettingsButton, 5_000);
            ScreensTest.click(settings, settings.getString(R.string.application_settings));
            ScreensTest.click(settings, settings.getString(R.string.my_devices));
            Activity myDevices = StartAppRun.open(shadowOf(launcher.getApplication()).getNextStartedActivity());
            assertTrue("the account's devices (QueryDeviceList)", ScreensTest.waitForText(myDevices, "Anna's phone", 10_000));
            assertTrue("this device", ScreensTest.waitForText(myDevices, myDevices.getString(R.string.current_device), 1_000));

            // A press on another device removes it from the account (ReplaceDevice); the list is read again.
            ScreensTest.click(myDevices, "Living room TV");
            waitFor(() -> ScreensTest.find(myDevices.getWindow().getDecorView(), "Living room TV") == null, "the list without it");
            assertEquals(2, bound.size());

            // Back on the launcher (which listens for the device limit while it is started), other devices take every other place and this one is unbound elsewhere: when the app signs in again (as
            // its start does), the platform answers with the devices over the limit and the launcher opens that screen.
            bound.removeIf(device -> device.getPhysicalId().endsWith("5d3a91c07e4b2f68"));
            for (int i = 1; bound.size() < DevicesStandIn.LIMIT; i++) {
                bound.add(new DevicesStandIn.Device("other-" + i, "Other " + i, "AndroidPhone", "user-1.other-" + i, 1_000L));
            }
            StartAppRun.back();
            StartAppRun.back();
            KoinJavaComponent.<HuaweiApi>get(HuaweiApi.class).start();
            Intent next = StartAppRun.awaitNextStartedActivity(launcher.getApplication(), 10_000);
            assertEquals("DeviceLimitActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            Activity limit = StartAppRun.open(next);
            clickInDialog(R.id.leftButton);
            assertTrue(ScreensTest.waitForText(limit, "Other 2", 5_000));
            ScreensTest.click(limit, "Other 2");
            // The device is replaced (ReplaceDevice) and the app signs in again: this device takes its place.
            List<String> replaced = List.of("Anna's phone", "Other 1", "Other 3", "Other 4", "Robolectric");
            waitFor(() -> replaced.equals(bound.stream().map(DevicesStandIn.Device::getName).sorted().collect(Collectors.toList())),
                    "this device in the replaced one's place");
        } finally {
            bound.clear();
            bound.addAll(before);
        }
    }

    @Test
    public void aProfileIsRenamedDeletedAndAddedThePinChangedOnlyWithTheRightOneAndReset() throws Exception {
        Activity launcher = StartAppRun.walkSignedIn(new ArrayList<>(), "user-1", "secret");
        StandInCatalog.Subscriber subscriber = StandInServer.getStarted().service(ProfileEditStandIn.class).getCatalog().getSubscribers().get("user-1");
        Activity settings = StartAppRun.press(launcher, R.id.launcherSettingsButton, 5_000);
        ScreensTest.runLooper(2_000);
        Activity profiles = StartAppRun.press(settings, R.id.avatarArea, 5_000);
        assertTrue(ScreensTest.waitForText(profiles, "Anna", 10_000));

        // The child profile the app added: renamed in its editor (ModifyProfile) ...
        edit(profiles, "Kids");
        View nameRow = row(profiles, profiles.getString(R.string.action_title_profilename));
        nameRow.performClick();
        ScreensTest.runLooper(1_000);
        EditText name = nameRow.findViewById(androidx.leanback.R.id.guidedactions_item_title);
        name.setText("Kids club");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> subscriber.getProfiles().stream().anyMatch(p -> p.getName().equals("Kids club")), "the new name");

        // ... and deleted, confirmed and with the PIN (DeleteProfile); the editor closes.
        row(profiles, profiles.getString(R.string.action_title_deleteprofile)).performClick();
        ScreensTest.runLooper(2_000);
        ComposeNodes.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profiles.getString(R.string.action_title_deleteprofile));
        ScreensTest.runLooper(2_000);
        View pinPad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String digit : new String[] {"1", "2", "3", "4"}) {
            ComposeNodes.click(pinPad, digit);
        }
        waitFor(() -> subscriber.getProfiles().stream().noneMatch(p -> p.getName().equals("Kids club")), "the profile deleted");
        assertTrue(ScreensTest.waitForText(profiles, "Main", 5_000));

        // The account's PIN changed in Main's editor: new PIN, the current one (a wrong one is refused), the new again.
        edit(profiles, "Main");
        ScreensTest.click(profiles, profiles.getString(R.string.change_pin_code));
        enterPin("5678");
        Dialog current = enterPin("9999");
        ScreensTest.runLooper(2_000);
        assertEquals("001234", main(subscriber).getPin());
        assertEquals(current, ShadowDialog.getLatestDialog());
        enterPin("1234");
        assertNotEquals(current, enterPin("5678"));
        waitFor(() -> main(subscriber).getPin().equals("005678"), "the PIN changed (ModifyPassword)");

        // The PIN reset from the settings: an SMS code to the account's phone, then the new PIN twice (ResetPassword).
        StartAppRun.back();
        StartAppRun.back();
        KoinJavaComponent.<TvHouseAuthLocalStorage>get(TvHouseAuthLocalStorage.class).savePhone("79161234567");
        settings = StartAppRun.press(launcher, R.id.launcherSettingsButton, 5_000);
        ScreensTest.click(settings, settings.getString(R.string.application_settings));
        ScreensTest.click(settings, settings.getString(R.string.reset_pin));
        ScreensTest.click(settings, settings.getString(R.string.reset_pin_get_code_main));
        ScreensTest.click(settings, settings.getString(R.string.reset_pin_enter_sms_main));
        enterPin(StandInServer.getStarted().service(PinResetStandIn.class).getSentCodes().get("79161234567"));
        enterPin("1234");
        enterPin("1234");
        waitFor(() -> main(subscriber).getPin().equals("001234"), "the PIN reset");

        // A profile added in the place the deleted one left (AddProfile): the empty third card, a name, save.
        StartAppRun.back();
        settings = StartAppRun.press(launcher, R.id.launcherSettingsButton, 5_000);
        ScreensTest.runLooper(2_000);
        Activity choice = StartAppRun.press(settings, R.id.avatarArea, 5_000);
        assertTrue(ScreensTest.waitForText(choice, "Anna", 10_000));
        View empty = choice.findViewById(R.id.select_profile_third).findViewById(R.id.select_profile_img);
        assertTrue(empty.requestFocusFromTouch());
        ScreensTest.runLooper(500);
        empty.performClick();
        ScreensTest.runLooper(2_000);
        View newNameRow = row(choice, choice.getString(R.string.action_title_profilename));
        newNameRow.performClick();
        ScreensTest.runLooper(1_000);
        EditText newName = newNameRow.findViewById(androidx.leanback.R.id.guidedactions_item_title);
        newName.setText("Guests");
        newName.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ScreensTest.runLooper(1_000);
        row(choice, choice.getString(R.string.action_title_saveprofile)).performClick();
        waitFor(() -> subscriber.getProfiles().stream().anyMatch(p -> p.getName().equals("Guests")), "the added profile");
    }

    @Test
    public void aPushMessageShowsInTheNotificationsPanelAndOpensTheFilmItNames() throws Exception {
        Activity launcher = StartAppRun.walkSignedIn(new ArrayList<>(), "user-1", "secret");
        Robolectric.setupService(AppFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm")
                .addData("mode", "5")
                .addData("content", "{\"pushType\":\"VOD\",\"contentId\":\"201\",\"title\":\"New film\",\"message\":\"The Long Road is here\"}")
                .build());
        Activity panel = StartAppRun.press(launcher, R.id.notificationsCounter, 5_000);
        assertTrue(ScreensTest.waitForText(panel, "The Long Road is here", 5_000));
        ScreensTest.click(panel, "The Long Road is here");
        assertEquals("NotificationInfoFragment", ScreensTest.shown(panel));
        Activity film = StartAppRun.press(panel, R.id.btnConfirm, 5_000);
        assertEquals("VodDetailsActivity", film.getClass().getSimpleName());
        assertTrue("the film's page", ScreensTest.waitForText(film, "The Long Road", 10_000));
    }

    /**
     * Nothing in the app opens the gamification screens (see the notes): they open by their activity's own intent, at
     * the statistics, whose levels lead to the badges screen.
     */
    @Test
    public void theStatisticsLeadThroughTheLevelsToTheBadges() throws Exception {
        Activity launcher = StartAppRun.walkSignedIn(new ArrayList<>(), "user-1", "secret");
        Activity screen = StartAppRun.open(new GamificationActivity().getEventToIntent().invoke(launcher, Screens.Statistics));
        View root = screen.getWindow().getDecorView();
        waitFor(() -> ComposeNodes.texts(root).contains(screen.getString(R.string.feature_gamification_levels_title)), "the statistics");
        ComposeNodes.click(root, screen.getString(R.string.feature_gamification_levels_title));
        String firstLevel = screen.getResources().getStringArray(R.array.feature_gamification_levels)[0];
        String badges = screen.getString(R.string.feature_gamification_achievements_title);
        // The first level is pressed once the levels stand alone (not while the statistics, with a card titled as the
        // badges screen, still go); it opens the badges screen (MGW achievements).
        boolean[] pressed = {false};
        waitFor(() -> {
            List<String> shown = ComposeNodes.texts(root);
            if (shown.contains(firstLevel) && !shown.contains(badges)) {
                ComposeNodes.click(root, firstLevel);
                pressed[0] = true;
            }
            shown = ComposeNodes.texts(root);
            return pressed[0] && shown.contains(badges) && !shown.contains(firstLevel);
        }, "the badges screen");
        // The stand-in's badges (MGW achievements); Welcome is earned and opens its details.
        waitFor(() -> ComposeNodes.texts(root).containsAll(List.of("Welcome", "Collector", "Film fan", "Series fan")), "the badges");
        StartAppRun.writeScreen(root, new java.io.File("target/gamification-badges.png"));
        ComposeNodes.click(root, "Welcome");
        waitFor(() -> ComposeNodes.texts(root).containsAll(List.of("Welcome", screen.getString(R.string.feature_gamification_back)))
                && !ComposeNodes.texts(root).contains("Collector"), "the badge's details");
    }

    private static StandInCatalog.Profile main(StandInCatalog.Subscriber subscriber) {
        return subscriber.getProfiles().get(0);
    }

    /** Focuses the card of the profile [name] on the profile choice and presses its change button. */
    private static void edit(Activity profiles, String name) {
        View card = (View) ScreensTest.find(profiles.getWindow().getDecorView(), name).getParent();
        assertTrue(card.findViewById(R.id.select_profile_img).requestFocusFromTouch());
        ScreensTest.runLooper(500);
        card.findViewById(R.id.select_profile_btn_change).performClick();
        ScreensTest.runLooper(2_000);
    }

    /** The row of the guided actions that shows [title]. */
    private static View row(Activity activity, String title) {
        View view = ScreensTest.find(activity.getWindow().getDecorView(), title);
        while (!view.getClass().getSimpleName().equals("GuidedActionItemContainer")) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Enters [digits] in the picker dialog in front and presses its OK; gives the dialog. */
    private static Dialog enterPin(String digits) {
        ScreensTest.runLooper(1_000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup pickers = dialog.findViewById(R.id.number_pickers_container);
        assertEquals(digits.length(), pickers.getChildCount());
        for (int i = 0; i < digits.length(); i++) {
            ((NumberPicker) pickers.getChildAt(i)).setValue(digits.charAt(i) - '0');
        }
        dialog.findViewById(R.id.dialog_ok).performClick();
        return dialog;
    }

    private static void clickInDialog(int id) {
        ScreensTest.runLooper(1_000);
        View view = ShadowDialog.getLatestDialog().findViewById(id);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ScreensTest.runLooper(1_000);
    }

    private static void waitFor(BooleanSupplier condition, String what) {
        for (long waited = 0; !condition.getAsBoolean(); waited += 200) {
            if (waited > 10_000) {
                throw new AssertionError(what + " never came");
            }
            ScreensTest.runLooper(200);
        }
    }
}
