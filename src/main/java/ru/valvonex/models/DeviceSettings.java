/*
 * Describes one device rule read from JSON or serialized data. A rule names either a single device
 * in verimatrixId or a group matched by brand plus at least one of model, device, board or
 * display, and it also carries logging, UHD and player settings. Both read methods call
 * filterDeviceIds, which decides whether the rule is a group and clears the group fields when it
 * is not. checkSuitable then compares the kept values with the running device. The group flag is
 * set only by filterDeviceIds, so group matching works only after a read.
 */
package ru.valvonex.models;

import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.BrandModelProvider;

public final class DeviceSettings extends BaseValue implements CustomJsonable, CustomSerializable, Serializable {

    private static final String BRAND = "brand";
    private static final String MODEL = "model";
    private static final String DEVICE = "device";
    private static final String BOARD = "board";
    private static final String DISPLAY = "display";
    private static final String VERSION = "version";
    private static final String VERIMATRIX_ID = "verimatrixId";
    private static final String LOG = "log";
    private static final String AUTO_LOG_DRM_ERROR = "autoLogDrmError";
    private static final String UHD_ENABLED = "uhdEnabled";
    private static final String EXO_PLAYER_SETTINGS = "exoPlayerSettings";

    private static final boolean DEFAULT_UHD_ENABLED = true;

    @Value(jsonKey = BRAND)
    public String brand;
    @Value(jsonKey = MODEL)
    public String model;
    @Value(jsonKey = DEVICE)
    public String device;
    @Value(jsonKey = BOARD)
    public String board;
    @Value(jsonKey = DISPLAY)
    public String display;
    @Value(jsonKey = VERSION)
    public String version;
    @Value(jsonKey = VERIMATRIX_ID)
    public String verimatrixId;
    /**
     * getDefault returns ALL whichever constant it is called on, so this starts as ALL.
     */
    @Value(jsonKey = LOG)
    public LogMode logMode = LogMode.values()[0].getDefault();
    @Value(jsonKey = AUTO_LOG_DRM_ERROR)
    public boolean autoLogDrmError = false;
    @Value(jsonKey = UHD_ENABLED)
    public boolean uhdEnabled = DEFAULT_UHD_ENABLED;

    //flags
    private boolean mIsGroup = false;
    @Value(jsonKey = EXO_PLAYER_SETTINGS)
    public ExoPlayerSettings exoPlayerSettings;

    public DeviceSettings() {
    }

    @Override
    public void read(JsonableReader jr) throws IOException {
        filterDeviceIds();
        // A missing "uhdEnabled" key resets the flag to true rather than keeping an earlier value.
        if (!jr.contains(UHD_ENABLED)) {
            uhdEnabled = DEFAULT_UHD_ENABLED;
        }
    }

    @Override
    public void write(JsonableWriter jr) throws JSONException {
        //not implemented
    }

    @Override
    public void read(SerializableReader sr) {
        filterDeviceIds();
    }

    @Override
    public void write(SerializableWriter sr) {
        //not implemented
    }

    private void filterDeviceIds() {
        // A group needs an empty device id, a brand, and at least one of model, device, board or
        // display. Anything else clears every group field, version included, so a rule with a
        // device id keeps only that id. A rule with brand "acme" and only version set is not a
        // group and loses its brand.
        if (TextUtils.isEmpty(verimatrixId) && !TextUtils.isEmpty(brand) && (!TextUtils.isEmpty(model) || !TextUtils.isEmpty(device)
                || !TextUtils.isEmpty(board) || !TextUtils.isEmpty(display))) {
            mIsGroup = true;
        } else {
            brand = model = device = board = display = version = null;
            mIsGroup = false;
        }
        // Group rules always end with autoLogDrmError false; only non-group rules keep the value
        // that was read.
        autoLogDrmError = !mIsGroup && autoLogDrmError;
    }

    public boolean checkSuitable(String deviceId) {
        // A device id takes precedence, and the rule then matches only that exact id, compared
        // case-sensitively.
        if (!TextUtils.isEmpty(verimatrixId)) {
            return verimatrixId.equals(deviceId);
        } else if (mIsGroup) {
            Assert.assertFalse(TextUtils.isEmpty(brand));
            Assert.assertFalse(TextUtils.isEmpty(model) && TextUtils.isEmpty(device) && TextUtils.isEmpty(board) && TextUtils.isEmpty(display));
            // Brand must match ignoring case. Each other group field matches when it is empty or
            // equals the current device's value ignoring case, and version is compared with the
            // Android release string.
            return brand.equalsIgnoreCase(BrandModelProvider.getBrand()) && (TextUtils.isEmpty(model)
                    || model.equalsIgnoreCase(BrandModelProvider.getModel())) && (TextUtils.isEmpty(device) || device.equalsIgnoreCase(
                    BrandModelProvider.getDevice())) && (TextUtils.isEmpty(board) || board.equalsIgnoreCase(Build.BOARD)) && (TextUtils.isEmpty(
                    display) || display.equalsIgnoreCase(Build.DISPLAY)) && (TextUtils.isEmpty(version)
                            || version.equalsIgnoreCase(Build.VERSION.RELEASE));
        } else {
            // With neither a device id nor a group, the rule matches no device.
            return false;
        }
    }
}
