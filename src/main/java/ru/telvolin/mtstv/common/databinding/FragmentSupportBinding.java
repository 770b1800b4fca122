/*
 * Gives typed access to the views of the fragment_support layout: texts, two description
 * containers, a QR image, a settings image and a button for sending logs. inflate builds the tree
 * from the layout and passes its root to bind. bind looks up fifteen required ids in a fixed order
 * and, if all are found, builds an instance with fourteen views plus the ConstraintLayout root.
 * The constructor only stores references, so the instance has no state of its own beyond them.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentSupportBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the root to ConstraintLayout without a lookup, so the layout
     * must begin with one.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView brandText;

    @NonNull
    public final TextView contactField;

    @NonNull
    public final TextView description;

    /**
     * description1 to description3 and descriptionLayout1 are separate ids from description and
     * descriptionLayout. Each is looked up on its own, and all of them are required.
     */
    @NonNull
    public final TextView description1;

    @NonNull
    public final TextView description2;

    @NonNull
    public final TextView description3;

    @NonNull
    public final LinearLayout descriptionLayout;

    @NonNull
    public final LinearLayout descriptionLayout1;

    @NonNull
    public final TextView iptvDescription;

    @NonNull
    public final ImageView qrImage;

    /**
     * Kept as Button, so a view under sendLogsButton of another class fails bind with
     * ClassCastException.
     */
    @NonNull
    public final Button sendLogsButton;

    @NonNull
    public final ImageView settings;

    /**
     * Its id comes from another R class, as noted in bind, not from this module's R.
     */
    @NonNull
    public final TextView title;

    @NonNull
    public final TextView userPhone;

    /**
     * Stores the fourteen views and root as given. It performs no checks, which is why bind
     * resolves them first.
     */
    public FragmentSupportBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView brandText, @NonNull TextView contactField, @NonNull TextView description,
            @NonNull TextView description1, @NonNull TextView description2, @NonNull TextView description3,
            @NonNull LinearLayout descriptionLayout, @NonNull LinearLayout descriptionLayout1,
            @NonNull TextView iptvDescription, @NonNull ImageView qrImage, @NonNull Button sendLogsButton,
            @NonNull ImageView settings, @NonNull TextView title, @NonNull TextView userPhone) {
        this.rootView = rootView;
        this.brandText = brandText;
        this.contactField = contactField;
        this.description = description;
        this.description1 = description1;
        this.description2 = description2;
        this.description3 = description3;
        this.descriptionLayout = descriptionLayout;
        this.descriptionLayout1 = descriptionLayout1;
        this.iptvDescription = iptvDescription;
        this.qrImage = qrImage;
        this.sendLogsButton = sendLogsButton;
        this.settings = settings;
        this.title = title;
        this.userPhone = userPhone;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent gives the inflater layout params without attaching. The explicit addView then
        // attaches only on request, so a null parent works only with attachToParent false.
        View root = inflater.inflate(R.layout.fragment_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSupportBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress; after a break it names the view that was
        // missing.
        int id;
        // Each null lookup exits this block and skips the return. Checks stop at the first miss,
        // so with both qrImage and userPhone absent only qrImage is reported.
        missingId: {
            id = R.id.brandText;
            TextView brandText = (TextView) UtilKt.findChildViewById(rootView, id);
            if (brandText == null) {
                break missingId;
            }

            id = R.id.contactField;
            TextView contactField = (TextView) UtilKt.findChildViewById(rootView, id);
            if (contactField == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = (TextView) UtilKt.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.description1;
            TextView description1 = (TextView) UtilKt.findChildViewById(rootView, id);
            if (description1 == null) {
                break missingId;
            }

            id = R.id.description2;
            TextView description2 = (TextView) UtilKt.findChildViewById(rootView, id);
            if (description2 == null) {
                break missingId;
            }

            id = R.id.description3;
            TextView description3 = (TextView) UtilKt.findChildViewById(rootView, id);
            if (description3 == null) {
                break missingId;
            }

            id = R.id.descriptionLayout;
            LinearLayout descriptionLayout = (LinearLayout) UtilKt.findChildViewById(rootView, id);
            if (descriptionLayout == null) {
                break missingId;
            }

            id = R.id.descriptionLayout1;
            LinearLayout descriptionLayout1 = (LinearLayout) UtilKt.findChildViewById(rootView, id);
            if (descriptionLayout1 == null) {
                break missingId;
            }

            id = R.id.iptv_description;
            TextView iptvDescription = (TextView) UtilKt.findChildViewById(rootView, id);
            if (iptvDescription == null) {
                break missingId;
            }

            // qrBackground is fetched as a plain View without a cast, so any widget class may hold
            // this id. It must exist, but the binding keeps no reference to it.
            id = R.id.qrBackground;
            View qrBackground = UtilKt.findChildViewById(rootView, id);
            if (qrBackground == null) {
                break missingId;
            }

            id = R.id.qrImage;
            ImageView qrImage = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (qrImage == null) {
                break missingId;
            }

            id = R.id.sendLogsButton;
            Button sendLogsButton = (Button) UtilKt.findChildViewById(rootView, id);
            if (sendLogsButton == null) {
                break missingId;
            }

            id = R.id.settings;
            ImageView settings = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (settings == null) {
                break missingId;
            }

            // This id is taken from ru.valvonex.adv.R, not this module's R, so the layout's title view
            // must use that id resource.
            id = ru.valvonex.adv.R.id.title;
            TextView title = (TextView) UtilKt.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.userPhone;
            TextView userPhone = (TextView) UtilKt.findChildViewById(rootView, id);
            if (userPhone == null) {
                break missingId;
            }

            // Every child lookup has succeeded by now. Only the root's class is left to check, and
            // that check is this cast to ConstraintLayout.
            return new FragmentSupportBinding((ConstraintLayout) rootView, brandText, contactField, description,
                    description1, description2, description3, descriptionLayout, descriptionLayout1,
                    iptvDescription, qrImage, sendLogsButton, settings, title, userPhone);
        }
        // getResourceName converts the failing numeric id to its full resource name for the
        // message; this line runs only after a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
