/*
 * Drives the app's activities from user-1's launcher through the StartAppRun and ScreensTest
 * helpers, checking the texts the screens show and writing screenshots to target/. The started
 * StandInServer's catalog is read and changed directly: user1 looks up the subscriber whose
 * purchases the screens' actions are checked against. That catalog is shared by the tests of a run
 * and their order isn't fixed here, so the third test clears the rental the second may have
 * bought. A screen that starts a new activity is caught with awaitNextStartedActivity and then
 * opened with StartAppRun.open.
 */
package atv.version.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.CustomItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.util.ArrayList;
import java.util.Set;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.elsavo.common_api.entity.ContentId;
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage;
import ru.telvolin.mtstv.common.MyFilmsScreen;
import ru.telvolin.mtstv.common.ui.VodDetailsActivity;
import ru.telvolin.mtstv.huawei.api.data.entity.DefaultPaymentType;
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.MyFilmsModel;
import standin.StandInCatalog;
import standin.StandInServer;

/**
 * Subscriptions and purchases from the app's real start, for the subscriber user-1 (registered with TV House, as a
 * WebSSO sign-in leaves it), against the stand-in's products: the basic package is bought and renewed by card; every
 * payment is refused.
 */
@RunWith(StartAppRun.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PurchasesTest {

    @Test
    public void settingsSubscriptionsListTheProductsAndCancelTheBasicPackagesRenewal() throws Exception {
        Activity launcher = StartAppRun.walkRegistered(new ArrayList<>(), "user-1", "secret");
        Activity settings = StartAppRun.press(launcher, R.id.launcherSettingsButton, 5_000);
        assertTrue(ScreensTest.waitForText(settings, settings.getString(R.string.services), 5_000));
        ScreensTest.click(settings, settings.getString(R.string.services));
        // Clicking Services starts a new activity; it is opened only once its intent is caught
        // within 5 s.
        Activity subscriptions = StartAppRun.open(StartAppRun.awaitNextStartedActivity(settings.getApplication(), 5_000));
        assertEquals("SubscriptionsActivity", subscriptions.getClass().getSimpleName());
        assertTrue("the bought package shows", ScreensTest.waitForText(subscriptions, "Basic", 20_000));
        assertTrue("a package on offer shows", ScreensTest.waitForText(subscriptions, "Sport and Cinema", 5_000));
        StartAppRun.writeScreen(subscriptions.getWindow().getDecorView(), new File("target/purchases-subscriptions.png"));

        // The package's details, its cancel button, then the confirmation (after the code's counter offer, none here).
        ScreensTest.click(subscriptions, "Basic");
        assertTrue(ScreensTest.waitForText(subscriptions, subscriptions.getString(R.string.action_unsubscribe), 8_000));
        StartAppRun.writeScreen(subscriptions.getWindow().getDecorView(), new File("target/purchases-details.png"));
        ScreensTest.click(subscriptions, subscriptions.getString(R.string.action_unsubscribe));
        // Runs the looper 3 s so the confirmation the click brings up can show before btnConfirm
        // is looked up in the activity's view tree.
        ScreensTest.runLooper(3_000);
        subscriptions.findViewById(R.id.btnConfirm).performClick();
        // getAutoRenew is read from this same object on each step, so the loop sees the change
        // only if the catalog updates that purchase in place.
        StandInCatalog.Purchase basic = user1().getPurchases().get("401");
        // Polls in 1 s steps for at most 8 s and stops as soon as renewal is off: if it turns off
        // during the third step, the loop ends after 3 s.
        for (int waited = 0; waited < 8_000 && basic.getAutoRenew(); waited += 1_000) {
            ScreensTest.runLooper(1_000);
        }
        assertFalse("the platform turned the renewal off", basic.getAutoRenew());
    }

    @Test
    public void aPaidFilmsPurchaseShowsItsPriceRefusesAWrongPromoCodeIsRefusedAndMyFilmsListsTheRentalATestBought() throws Exception {
        Activity launcher = StartAppRun.walkRegistered(new ArrayList<>(), "user-1", "secret");
        // no parental PIN asked before a purchase
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("admin_enter_pin", false).commit();
        // Opens the film's page straight from content id 202 rather than by touching a card on the
        // launcher.
        Activity page = StartAppRun.open(VodDetailsActivity.Companion.getStartIntentForContentId(
                launcher, new ContentId.Huawei("202"), false, false, false, ""));
        assertTrue("the film's page offers the rental at its price", ScreensTest.waitForText(page, "Смотреть за 149 ₽ в HD", 15_000));

        ScreensTest.click(page, "Варианты просмотра");
        ScreensTest.click(page, "Промокод");
        EditText input = page.findViewById(R.id.inputPromocode);
        input.setText("WRONG");
        // Sends both the down and the up event of Enter, as a real key press does, so a listener
        // acting on either one sees it.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue("the wrong code is refused", ScreensTest.waitForText(page, "Неверный промокод", 5_000));
        page.onBackPressed();

        // The rental: its purchase screen shows the product, its price and the saved card; paying is refused.
        ScreensTest.click(page, "Night Shift for 48 hours");
        assertTrue(ScreensTest.waitForText(page, "Напрокат в HD", 8_000));
        // The expected text has a no-break space before the sign and ends with a plain space; a
        // plain space in place of the no-break one would not match.
        assertTrue(ScreensTest.waitForText(page, "149\u00a0₽ ", 1_000));
        assertTrue(ScreensTest.waitForText(page, "Карта •••• 4242", 1_000));
        ScreensTest.click(page, "Напрокат в HD");
        assertTrue("the refusal's text shows", ScreensTest.waitForText(page, "Оплата не прошла: банк отклонил списание (404)", 10_000));
        StartAppRun.writeScreen(page.getWindow().getDecorView(), new File("target/purchases-refused.png"));
        // waitForText giving false after 1 s means the purchase screen's title is no longer shown.
        assertFalse("the purchase screen is left", ScreensTest.waitForText(page, "Напрокат в HD", 1_000));
        // Set.of compares the whole key set, so any purchase beside 401, the refused rental
        // included, fails this.
        assertEquals("nothing was bought", Set.of("401"), user1().getPurchases().keySet());

        // My films, as its screen opens it: the rental that a test's own call bought.
        StandInCatalog catalog = StandInServer.getStarted().getCatalog();
        // Buys product 404 for user-1 through the catalog itself, with no app screen involved,
        // since the app's payment above was refused.
        catalog.buy(user1(), catalog.getProducts().get("404"), "payment-user-1-404");
        // The cast requires VodDetailsActivity to be a FragmentActivity.
        Activity myFilms = StartAppRun.open(new MyFilmsScreen().getActivityIntent((FragmentActivity) page));
        assertTrue("the rentals' row shows", ScreensTest.waitForText(myFilms, "Напрокат на 48 часов", 15_000));
        ScreensTest.runLooper(3_000);
        StartAppRun.writeScreen(myFilms.getWindow().getDecorView(), new File("target/purchases-my-films.png"));
        // Checks the bound item, not only a text: a card's MyFilmsModel must carry the title.
        assertTrue("the rented film's card shows", lists(myFilms.getWindow().getDecorView(), "Night Shift"));
        assertTrue("its card shows its title, its poster in", ScreensTest.waitForText(myFilms, "Night Shift", 5_000));
    }

    @Test
    public void aSubscriberWhoLastPaidFromTheAccountIsOfferedTheAccountAgain() throws Exception {
        // Removing a key that isn't there does nothing, so this holds whichever test ran first.
        user1().getPurchases().remove("404"); // the rental the test above may have bought
        Activity launcher = StartAppRun.walkRegistered(new ArrayList<>(), "user-1", "secret");
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("admin_enter_pin", false).commit();
        // the profile's payment type, as a payment from the account leaves it
        HuaweiLocalStorage storage = KoinJavaComponent.get(HuaweiLocalStorage.class);
        // The lambda passes runBlocking's continuation to the suspend call, and the thread waits
        // until the payment type is stored, so the page opened next reads it.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> storage.updatePaymentMethod(DefaultPaymentType.Account.INSTANCE, continuation));
        Activity page = StartAppRun.open(VodDetailsActivity.Companion.getStartIntentForContentId(
                launcher, new ContentId.Huawei("202"), false, false, false, ""));
        assertTrue(ScreensTest.waitForText(page, "Смотреть за 149 ₽ в HD", 15_000));
        ScreensTest.click(page, "Варианты просмотра");
        ScreensTest.click(page, "Night Shift for 48 hours");
        assertTrue(ScreensTest.waitForText(page, "Напрокат в HD", 8_000));
        assertTrue("the account, not the card first offered", ScreensTest.waitForText(page, "С лицевого счёта", 1_000));
    }

    /** Whether a row under [view] holds the card of the bought film [title]. */
    private static boolean lists(View view, String title) {
        // Depth-first: a RecyclerView's attached rows are checked first, then it is descended into
        // like any ViewGroup, so lists nested in rows are searched too.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // Only children attached now are seen; an item scrolled out or not yet laid out gives
            // false.
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                // The item comes from either bridge adapter's holder; any other holder gives null
                // and is skipped.
                Object item = holder instanceof ItemBridgeAdapter.ViewHolder ? ((ItemBridgeAdapter.ViewHolder) holder).getItem()
                        : holder instanceof CustomItemBridgeAdapter.ViewHolder ? ((CustomItemBridgeAdapter.ViewHolder) holder).getItem() : null;
                if (item instanceof MyFilmsModel && title.equals(((MyFilmsModel) item).getVodItem().getTitle())) {
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (lists(((ViewGroup) view).getChildAt(i), title)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static StandInCatalog.Subscriber user1() {
        // Looked up on each call in the started server's catalog; null when there is no subscriber
        // user-1.
        return StandInServer.getStarted().getCatalog().getSubscribers().get("user-1");
    }
}
