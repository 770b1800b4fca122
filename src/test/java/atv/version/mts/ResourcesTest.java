/*
 * Checks under Robolectric that the app's manifest and merged resources load. It checks the
 * package name, the Activity that answers a leanback launcher intent, and two dimensions from the
 * leanback library, one through the app theme and one read directly.
 */
package atv.version.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The build's manifest and merged resources (the app's and the AARs') load in Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void manifestNamesTheLauncherAndResourcesResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("atv.version.mts", context.getPackageName());

        Intent launcher = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setPackage(context.getPackageName());
        // setPackage limits matching to this app's manifest filters. If nothing matches, resolved
        // is null and the next line throws.
        ResolveInfo resolved = context.getPackageManager().resolveActivity(launcher, 0);
        assertEquals("ru.telvolin.mtstv.ui.RouterLauncherActivity", resolved.activityInfo.name);

        // the app's own theme, whose parent comes from the leanback AAR
        context.setTheme(R.style.TvAppTheme);
        // The attribute is resolved through the theme set above. The default of 0 makes an
        // unresolved attribute fail the > 0 check.
        TypedArray attrs = context.obtainStyledAttributes(new int[] {androidx.leanback.R.attr.browseRowsMarginTop});
        assertTrue(attrs.getDimensionPixelSize(0, 0) > 0);
        // TypedArray instances are pooled and must be handed back once read.
        attrs.recycle();
        assertTrue(context.getResources().getDimension(androidx.leanback.R.dimen.lb_browse_padding_start) > 0);
    }
}
