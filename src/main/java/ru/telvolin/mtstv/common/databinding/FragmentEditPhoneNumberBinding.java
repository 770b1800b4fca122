/*
 * Binds the phone number editing layout to a holder of eleven typed views under a LinearLayout
 * root. Among them are the number field, its label, the user icon and name, and a numeric keyboard
 * view. inflate creates the layout from its resource and hands it to bind, which looks up fourteen
 * ids in a fixed order and casts each result to its expected type. The curtain, title and title
 * area must also be present, though the holder doesn't keep them. The first lookup that returns
 * null ends the bind with a NullPointerException naming that id.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.atv_keyboard.view.NumericKeyboardView;

public final class FragmentEditPhoneNumberBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView backBtn;
    @NonNull
    public final ConstraintLayout editNumberContainer;
    @NonNull
    public final TextView nextButton;
    @NonNull
    public final EditText numberPhone;
    @NonNull
    public final TextView numberPhoneTV;
    @NonNull
    public final ImageView pencil;
    @NonNull
    public final TextView phoneDescription;
    @NonNull
    public final ImageView underline;
    @NonNull
    public final ImageView userIcon;
    @NonNull
    public final TextView userName;
    @NonNull
    public final NumericKeyboardView webSsoKeyboard;

    public FragmentEditPhoneNumberBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView backBtn,
            @NonNull ConstraintLayout editNumberContainer,
            @NonNull TextView nextButton,
            @NonNull EditText numberPhone,
            @NonNull TextView numberPhoneTV,
            @NonNull ImageView pencil,
            @NonNull TextView phoneDescription,
            @NonNull ImageView underline,
            @NonNull ImageView userIcon,
            @NonNull TextView userName,
            @NonNull NumericKeyboardView webSsoKeyboard) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.editNumberContainer = editNumberContainer;
        this.nextButton = nextButton;
        this.numberPhone = numberPhone;
        this.numberPhoneTV = numberPhoneTV;
        this.pencil = pencil;
        this.phoneDescription = phoneDescription;
        this.underline = underline;
        this.userIcon = userIcon;
        this.userName = userName;
        this.webSsoKeyboard = webSsoKeyboard;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditPhoneNumberBinding bind(@NonNull View rootView) {
        int id;
        // Order matters for error reporting. With both curtain and userName missing, the exception
        // names curtain, because it is looked up first.
        missingId: {
            id = R.id.backBtn;
            ImageView backBtn = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.curtain;
            // The result is cast to ConstraintLayout, so a curtain view of another type fails with
            // ClassCastException instead of the missing-id error.
            ConstraintLayout curtain = (ConstraintLayout) UtilKt.findChildViewById(rootView, id);
            if (curtain == null) {
                break missingId;
            }

            id = R.id.editNumberContainer;
            ConstraintLayout editNumberContainer = (ConstraintLayout) UtilKt.findChildViewById(rootView, id);
            if (editNumberContainer == null) {
                break missingId;
            }

            id = R.id.nextButton;
            TextView nextButton = (TextView) UtilKt.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.numberPhone;
            EditText numberPhone = (EditText) UtilKt.findChildViewById(rootView, id);
            if (numberPhone == null) {
                break missingId;
            }

            id = R.id.numberPhoneTV;
            TextView numberPhoneTV = (TextView) UtilKt.findChildViewById(rootView, id);
            if (numberPhoneTV == null) {
                break missingId;
            }

            id = R.id.pencil;
            ImageView pencil = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (pencil == null) {
                break missingId;
            }

            id = R.id.phoneDescription;
            TextView phoneDescription = (TextView) UtilKt.findChildViewById(rootView, id);
            if (phoneDescription == null) {
                break missingId;
            }

            // This id comes from ru.valvonex.adv.R rather than atv.version.mts.R. The lookup still
            // searches under rootView, so this layout must contain a view carrying that id.
            id = ru.valvonex.adv.R.id.title;
            // The result is cast to TextView, so the view under this id must be a TextView or a
            // subclass of it.
            TextView title = (TextView) UtilKt.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titleArea;
            // There is no cast here, so a view of any type carrying this id satisfies the check;
            // only its presence is required.
            View titleArea = UtilKt.findChildViewById(rootView, id);
            if (titleArea == null) {
                break missingId;
            }

            id = R.id.underline;
            ImageView underline = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (underline == null) {
                break missingId;
            }

            id = R.id.userIcon;
            ImageView userIcon = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (userIcon == null) {
                break missingId;
            }

            id = R.id.userName;
            TextView userName = (TextView) UtilKt.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.web_sso_keyboard;
            // The id resource is web_sso_keyboard, and the result is cast to NumericKeyboardView.
            // The layout must therefore declare that class, or a subclass of it, for this id.
            NumericKeyboardView webSsoKeyboard = (NumericKeyboardView) UtilKt.findChildViewById(rootView, id);
            if (webSsoKeyboard == null) {
                break missingId;
            }

            // Only after all fourteen lookups succeed is the root cast to LinearLayout. The
            // constructor arguments follow the field order, with rootView first.
            return new FragmentEditPhoneNumberBinding((LinearLayout) rootView, backBtn,
                    editNumberContainer, nextButton, numberPhone, numberPhoneTV, pencil,
                    phoneDescription, underline, userIcon, userName, webSsoKeyboard);
        }
        // id keeps whichever value was last assigned before the break, including the id taken from
        // the other R class. getResourceName turns that value into the name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentEditPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Inflating against parent with attach set to false gives the root layout params derived
        // from parent. addView then attaches it, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_edit_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
