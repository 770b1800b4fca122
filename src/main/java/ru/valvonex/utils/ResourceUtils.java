/*
 * Static helpers that look Android resources up by name at run time and convert between density
 * units. Most name lookups go through Resources.getIdentifier, either in the app's own package or
 * in the platform "android" package. A zero id means not found and is turned into a neutral
 * default: 0 for colors and dimensions, null for strings, integers and drawables, and false for
 * booleans. The drawable helpers build a resource name from parts, either a key suffix or a
 * prefix, size and tag, and then resolve it through getDrawableByName. Other helpers read colors
 * and floats through TypedArray or TypedValue, and no state is kept between calls.
 */
package ru.valvonex.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.annotation.NonNull;


public final class ResourceUtils {

    /**
     * Package passed to getIdentifier by the getAndroid* methods so that platform resources are
     * found instead of the app's own.
     */
    private static final String PACKAGE_ANDROID = "android";

    /**
     * Type arguments for getIdentifier; they must match Android's resource type names exactly, or
     * every lookup that uses them returns 0.
     */
    private static final String TYPE_COLOR = "color";
    private static final String TYPE_STYLE = "style";
    private static final String TYPE_DRAWABLE = "drawable";
    private static final String TYPE_INTEGER = "integer";
    private static final String TYPE_STRING = "string";
    private static final String TYPE_BOOL = "bool";
    private static final String TYPE_DIMEN = "dimen";
    /**
     * Platform dimension read by getStatusBarHeight; it is resolved in the android package, so a
     * platform that lacks it yields 0.
     */
    private static final String DIMEN_STATUS_BAR_HEIGHT = "status_bar_height";

    /**
     * Used by getUiKitIconDrawable to assemble icon names in the order prefix, name, size, tag.
     */
    private static final String UI_KIT_ICON_PREFIX = "ui_kit";
    private static final String UI_KIT_ICON_DELIMITER = "_";

    /**
     * Resolves a color by name in the app package. An unknown name gives id 0 and a result of 0,
     * which cannot be told apart from a real color whose value is 0.
     */
    public static int getColorByName(Context context, String colorName) {

        Assert.assertNotNull(context);
        Assert.assertFalse(TextUtils.isEmpty(colorName));

        int colorId = 0;

        // This null check keeps getIdentifier from being called with a null context or name,
        // whatever the assertions above do.
        if (context != null && colorName != null) {
            colorId = context.getResources().getIdentifier(colorName, TYPE_COLOR, context.getPackageName());
        }

        if (colorId > 0) {
            // Resources.getColor(int) takes no theme, so theme attributes in the color are not
            // applied.
            return context.getResources().getColor(colorId);
        }
        return 0;
    }

    public static int dipToPx(Context context, float dip) {
        Assert.assertNotNull(context);
        return dipToPx(context.getResources(), dip);
    }

    /**
     * Scales by display density and truncates toward zero: at density 1.5, 3 dip gives 4.5, which
     * is returned as 4.
     */
    public static int dipToPx(Resources res, float dip) {
        Assert.assertNotNull(res);
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, res.getDisplayMetrics());
    }

    public static Drawable getDrawable(Context context, int id) {
        Assert.assertNotNull(context);
        // An id of 0 means not found throughout this class, so it short-circuits to null instead
        // of asking ContextCompat for a resource that cannot exist.
        return id != 0 ? androidx.core.content.ContextCompat.getDrawable(context, id) : null;
    }

    public static Drawable getDrawableWithKey(Context context, int drawableResId, int keyResId) {
        Assert.assertNotNull(context);
        Resources res = context.getResources();
        // The key is read from a string resource and lowercased with the default locale before
        // delegating, so keys can be declared in any case.
        String key = res.getString(keyResId).toLowerCase();
        return getDrawableWithKey(context, drawableResId, key);
    }

    /**
     * Derives a variant name from the entry name of drawableResId and the key. For example,
     * icon_24_dark with key light does not end in light and its last char k is not a digit, so
     * scanning back finds 4 and the name becomes icon_24_light. With key dark, icon_24 becomes
     * icon_24_dark. A name that already ends with the key, or that contains no digit at all, is
     * kept unchanged.
     */
    public static Drawable getDrawableWithKey(Context context, int drawableResId, String key) {
        Assert.assertNotNull(context);
        Resources res = context.getResources();
        String drawableResName = res.getResourceEntryName(drawableResId);

        if (!TextUtils.isEmpty(drawableResName) && !TextUtils.isEmpty(key)) {
            if (!drawableResName.endsWith(key)) {
                // the key goes right after the last digit of the name, or is appended when the name ends with a digit
                if (!Character.isDigit(drawableResName.charAt(drawableResName.length() - 1))) {
                    for (int i = drawableResName.length() - 1; i >= 0; --i) {
                        if (Character.isDigit(drawableResName.charAt(i))) {
                            drawableResName = drawableResName.substring(0, i + 1) + "_" + key;
                            break;
                        }
                    }
                } else {
                    drawableResName = drawableResName + "_" + key;
                }
            }
        }
        // The built name is lowercased before lookup.
        Drawable result = getDrawableByName(context, drawableResName.toLowerCase());
        if (result == null) {
            Assert.fail("Can't get drawable by name, \n" +
                    "key=" + key + "\n" +
                    "drawableResName=" + drawableResName);

            // When no drawable has the built name, the failure is reported through Assert.fail and
            // the original drawableResId is loaded instead.
            result = getDrawable(context, drawableResId);
        }
        return result;
    }

    /**
     * Returns null for an unknown name, because getDrawableIdByName yields 0 and getDrawable maps
     * 0 to null.
     */
    public static Drawable getDrawableByName(Context context, String name) {
        final int id = getDrawableIdByName(context, name);

        return getDrawable(context, id);
    }

    public static int getDrawableIdByName(Context context, String name) {
        Assert.assertNotNull(context);
        Assert.assertFalse(TextUtils.isEmpty(name));

        // Looks only in the app's own package; 0 means there is no such drawable.
        return context.getResources().getIdentifier(name, TYPE_DRAWABLE, context.getPackageName());
    }

    public static String getString(Context context, String name) {
        Assert.assertNotNull(context);
        Assert.assertFalse(TextUtils.isEmpty(name));

        final String packageName = context.getPackageName();
        final int id = context.getResources().getIdentifier(name, TYPE_STRING, packageName);
        // When no string with this name exists in the app package, the result is null rather than
        // an empty string.
        if (id > 0) {
            return context.getResources().getString(id);
        }
        return null;
    }

    /**
     * Unlike its neighbours, this does no argument checks; type is any getIdentifier type name,
     * and 0 means not found.
     */
    public static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Boxed so that a missing resource comes back as null and cannot be confused with a real value
     * of 0.
     */
    public static Integer getInteger(Context context, String name) {
        Assert.assertNotNull(context);
        Assert.assertFalse(TextUtils.isEmpty(name));

        final String packageName = context.getPackageName();
        final int id = context.getResources().getIdentifier(name, TYPE_INTEGER, packageName);
        if (id > 0) {
            return context.getResources().getInteger(id);
        }

        return null;
    }

    public static boolean getBoolean(Context context, String name) {
        return getBoolean(context.getResources(), context.getPackageName(), name);
    }

    /**
     * Taking packageName and Resources lets callers read bools from another package. A missing
     * resource reads as false, the same as one declared false.
     */
    public static boolean getBoolean(Resources res, String packageName, String name) {

        Assert.assertNotNull(res);
        Assert.assertFalse(TextUtils.isEmpty(name));

        final int id = res.getIdentifier(name, TYPE_BOOL, packageName);
        if (id > 0) {
            return res.getBoolean(id);
        }
        return false;
    }

    /**
     * Looks in the platform package rather than the app's, and returns 0 when the platform has no
     * color of that name.
     */
    public static int getAndroidColor(Context context, String name) {

        Assert.assertNotNull(context);
        Assert.assertFalse(TextUtils.isEmpty(name));

        final Resources res = context.getResources();
        final int id = res.getIdentifier(name, TYPE_COLOR, PACKAGE_ANDROID);
        if (id > 0) {
            return context.getResources().getColor(id);
        }
        return 0;
    }

    public static int getDimensionPixelSize(Context context, String name) {
        return getDimensionPixelSize(context.getResources(), context.getPackageName(), name);
    }

    /**
     * getDimensionPixelSize rounds to whole pixels and gives at least 1 for a non-zero size; an
     * unknown name returns 0.
     */
    public static int getDimensionPixelSize(Resources resources, String packageName, String name) {

        Assert.assertNotNull(resources);
        Assert.assertFalse(TextUtils.isEmpty(name));

        final int id = resources.getIdentifier(name, TYPE_DIMEN, packageName);
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return 0;
    }

    public static int getStyleId(Context context, String name) {
        return getStyleId(context.getResources(), context.getPackageName(), name);
    }

    /**
     * Returns the style id only, or 0 when it is not found; no style is applied here.
     */
    public static int getStyleId(Resources resources, String packageName, String name) {

        Assert.assertNotNull(resources);
        Assert.assertFalse(TextUtils.isEmpty(name));

        return resources.getIdentifier(name, TYPE_STYLE, packageName);
    }

    public static int getStatusBarHeightForDrawing(Context context) {
        // Gives the same value as getStatusBarHeight.
        return getStatusBarHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        // This is the declared platform dimension, not a value measured from a window, and it is 0
        // when the platform does not define it.
        return getAndroidDimensionPixelSize(context, DIMEN_STATUS_BAR_HEIGHT);
    }

    public static int getAndroidDimensionPixelSize(Context context, String name) {

        Assert.assertNotNull(context);
        Assert.assertFalse(TextUtils.isEmpty(name));

        final Resources res = context.getResources();
        final int id = res.getIdentifier(name, TYPE_DIMEN, PACKAGE_ANDROID);
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return 0;
    }

    public static Drawable getAndroidDrawable(Context context, String name) {

        Assert.assertNotNull(context);
        Assert.assertFalse(TextUtils.isEmpty(name));

        final Resources res = context.getResources();
        final int id = res.getIdentifier(name, TYPE_DRAWABLE, PACKAGE_ANDROID);
        if (id > 0) {
            // Resources.getDrawable(int) is used without a theme; an unknown name returns null.
            return context.getResources().getDrawable(id);
        }
        return null;
    }

    public static String getAndroidString(Context context, String name) {

        Assert.assertNotNull(context);
        Assert.assertFalse(TextUtils.isEmpty(name));

        final Resources res = context.getResources();
        final int id = res.getIdentifier(name, TYPE_STRING, PACKAGE_ANDROID);
        if (id > 0) {
            return context.getResources().getString(id);
        }
        return null;
    }

    /**
     * Reads each attribute index in ids from a TypedArray the caller already obtained, giving 0
     * for an undefined attribute. The caller still owns arr and must recycle it.
     */
    public static int[] getColorArray(TypedArray arr, int[] ids) {
        final int[] result = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = arr.getColor(ids[i], 0);
        }
        return result;
    }

    public static int[] getColorArrayFromResources(Resources res, int arrayId) {
        // Reads an array resource of colors position by position, giving 0 for an undefined entry.
        TypedArray imgs = res.obtainTypedArray(arrayId);
        int[] result = new int[imgs.length()];
        for (int i = 0; i < imgs.length(); i++) {
            result[i] = imgs.getColor(i, 0);
        }
        // Recycle only after every index has been read; the TypedArray must not be touched
        // afterwards.
        imgs.recycle();
        return result;
    }

    /**
     * A name without the prefix is lowercased and prefixed, while a name that already starts with
     * the prefix keeps its case. Size and tag are appended only when StringUtils.nonBlank accepts
     * them, each joined through StringUtils.concat with the delimiter.
     */
    public static Drawable getUiKitIconDrawable(@NonNull Context context, String size,
                                                @NonNull String name, String tag) {
        Assert.assertNotNull(context);
        Assert.assertNotNull(name);

        if (context != null && name != null) {
            if (!name.startsWith(UI_KIT_ICON_PREFIX)) {
                name = StringUtils.concat(UI_KIT_ICON_DELIMITER, UI_KIT_ICON_PREFIX, name.toLowerCase());
            }
            if (StringUtils.nonBlank(size)) {
                name = StringUtils.concat(UI_KIT_ICON_DELIMITER, name, size);
            }
            if (StringUtils.nonBlank(tag)) {
                name = StringUtils.concat(UI_KIT_ICON_DELIMITER, name, tag);
            }
            return getDrawableByName(context, name);
        }
        return null;
    }

    /**
     * Returns one float per id, in the same order, via readFloatFromResource.
     */
    public static float[] readFloatArrayFromResources(Resources res, int[] resourcesIds) {
        float[] values = new float[resourcesIds.length];

        for (int i = 0; i < resourcesIds.length; i++) {
            values[i] = readFloatFromResource(res, resourcesIds[i]);
        }

        return values;
    }

    public static int colorResToColorInt(Resources resources, int colorResource) {
        return resources.getColor(colorResource);
    }

    /**
     * Maps each color id in order through the theme-less single-id overload.
     */
    public static int[] colorResToColorInt(Resources resources, int[] colorResources) {

        final int[] colors = new int[colorResources.length];

        for (int i = 0; i < colorResources.length; i++) {
            colors[i] = colorResToColorInt(resources, colorResources[i]);
        }

        return colors;
    }

    /**
     * Unlike colorResToColorInt, this resolves each id through ViewUtils.getColor with a Context.
     */
    public static int[] readColorArrayFromResources(Context context, int[] dotColorResourcesIds) {
        int[] colors = new int[dotColorResourcesIds.length];

        for (int i = 0; i < dotColorResourcesIds.length; i++) {
            colors[i] = ViewUtils.getColor(context, dotColorResourcesIds[i]);
        }

        return colors;
    }

    public static float readFloatFromResource(Resources res, int floatResourceId) {
        TypedValue value = new TypedValue();

        // The true flag follows resource references. getFloat reinterprets the raw data as a float
        // and converts nothing, so the resource should be a float item.
        res.getValue(floatResourceId, value, true);

        return value.getFloat();
    }

    public static float pxToDp(final int px, Context context) {
        final Resources resources = context.getResources();
        // Divides by density relative to the 160 dpi baseline: at 480 dpi the divisor is 3, so 90
        // px gives 30 dp. Unlike dipToPx, this uses densityDpi and does not truncate.
        return px / (resources.getDisplayMetrics().densityDpi / 160f);
    }
}
