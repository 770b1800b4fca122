package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.atv_keyboard.view.NumericKeyboardView;

public final class FragmentWebssoLoginBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;
    /**
     * The fields from here to webSsoAutoTitle are the five views whose IDs start with
     * web_sso_auto; bind looks them up first, in this order.
     */
    @NonNull
    public final Button webSsoAutoEnter;
    /**
     * Typed as ConstraintLayout, so the cast in bind fails if the layout puts another view class
     * under web_sso_auto_input_layout.
     */
    @NonNull
    public final ConstraintLayout webSsoAutoInputLayout;
    @NonNull
    public final TextView webSsoAutoPhoneInfo;
    @NonNull
    public final Button webSsoAutoSendNumber;
    @NonNull
    public final TextView webSsoAutoTitle;
    /**
     * The captcha fields run from here through webSsoCaptchaNext and match the six web_sso_captcha
     * IDs that bind looks up next; webSsoCaptcha itself is an ImageView, not a text view.
     */
    @NonNull
    public final ImageView webSsoCaptcha;
    @NonNull
    public final Button webSsoCaptchaBack;
    @NonNull
    public final TextView webSsoCaptchaInfo;
    /**
     * The captcha, phone and SMS groups each have one EditText input, three in all.
     */
    @NonNull
    public final EditText webSsoCaptchaInput;
    @NonNull
    public final ConstraintLayout webSsoCaptchaLayout;
    @NonNull
    public final Button webSsoCaptchaNext;
    @NonNull
    public final TextView webSsoCopyright;
    /**
     * NumericKeyboardView is a custom view class; bind casts to it, so the layout must declare
     * that class or a subclass under web_sso_keyboard.
     */
    @NonNull
    public final NumericKeyboardView webSsoKeyboard;
    /**
     * The phone fields run through webSsoPhoneNext; between the keyboard and these, bind also
     * requires web_sso_left_layout, web_sso_middle_divider and web_sso_middle_line, which have no
     * fields.
     */
    @NonNull
    public final TextView webSsoPhoneInfo;
    @NonNull
    public final EditText webSsoPhoneInput;
    @NonNull
    public final ConstraintLayout webSsoPhoneInputLayout;
    @NonNull
    public final Button webSsoPhoneNext;
    /**
     * webSsoQrCode is a TextView; the QR image is webSsoQrImage. web_sso_qr_code_title and
     * web_sso_qr_description_1 are checked in bind but have no field, so description 2 is the only
     * QR description exposed.
     */
    @NonNull
    public final TextView webSsoQrCode;
    @NonNull
    public final TextView webSsoQrDescription2;
    @NonNull
    public final ImageView webSsoQrImage;
    /**
     * Both resend buttons are plain Buttons, looked up after the QR views and before the SMS
     * group.
     */
    @NonNull
    public final Button webSsoSendCaptchaAgain;
    @NonNull
    public final Button webSsoSendSmsAgain;
    /**
     * The SMS fields end the list; after them bind still requires web_sso_sms_title,
     * web_sso_title_captcha and web_sso_title_enter_phone before it builds the binding.
     */
    @NonNull
    public final TextView webSsoSmsInfo;
    @NonNull
    public final EditText webSsoSmsInput;
    @NonNull
    public final ConstraintLayout webSsoSmsInputLayout;
    @NonNull
    public final Button webSsoSmsNext;

    public FragmentWebssoLoginBinding(@NonNull CoordinatorLayout rootView, @NonNull Button webSsoAutoEnter, @NonNull ConstraintLayout webSsoAutoInputLayout, @NonNull TextView webSsoAutoPhoneInfo, @NonNull Button webSsoAutoSendNumber, @NonNull TextView webSsoAutoTitle, @NonNull ImageView webSsoCaptcha, @NonNull Button webSsoCaptchaBack, @NonNull TextView webSsoCaptchaInfo, @NonNull EditText webSsoCaptchaInput, @NonNull ConstraintLayout webSsoCaptchaLayout, @NonNull Button webSsoCaptchaNext, @NonNull TextView webSsoCopyright, @NonNull NumericKeyboardView webSsoKeyboard, @NonNull TextView webSsoPhoneInfo, @NonNull EditText webSsoPhoneInput, @NonNull ConstraintLayout webSsoPhoneInputLayout, @NonNull Button webSsoPhoneNext, @NonNull TextView webSsoQrCode, @NonNull TextView webSsoQrDescription2, @NonNull ImageView webSsoQrImage, @NonNull Button webSsoSendCaptchaAgain, @NonNull Button webSsoSendSmsAgain, @NonNull TextView webSsoSmsInfo, @NonNull EditText webSsoSmsInput, @NonNull ConstraintLayout webSsoSmsInputLayout, @NonNull Button webSsoSmsNext) {
        this.rootView = rootView;
        this.webSsoAutoEnter = webSsoAutoEnter;
        this.webSsoAutoInputLayout = webSsoAutoInputLayout;
        this.webSsoAutoPhoneInfo = webSsoAutoPhoneInfo;
        this.webSsoAutoSendNumber = webSsoAutoSendNumber;
        this.webSsoAutoTitle = webSsoAutoTitle;
        this.webSsoCaptcha = webSsoCaptcha;
        this.webSsoCaptchaBack = webSsoCaptchaBack;
        this.webSsoCaptchaInfo = webSsoCaptchaInfo;
        this.webSsoCaptchaInput = webSsoCaptchaInput;
        this.webSsoCaptchaLayout = webSsoCaptchaLayout;
        this.webSsoCaptchaNext = webSsoCaptchaNext;
        this.webSsoCopyright = webSsoCopyright;
        this.webSsoKeyboard = webSsoKeyboard;
        this.webSsoPhoneInfo = webSsoPhoneInfo;
        this.webSsoPhoneInput = webSsoPhoneInput;
        this.webSsoPhoneInputLayout = webSsoPhoneInputLayout;
        this.webSsoPhoneNext = webSsoPhoneNext;
        this.webSsoQrCode = webSsoQrCode;
        this.webSsoQrDescription2 = webSsoQrDescription2;
        this.webSsoQrImage = webSsoQrImage;
        this.webSsoSendCaptchaAgain = webSsoSendCaptchaAgain;
        this.webSsoSendSmsAgain = webSsoSendSmsAgain;
        this.webSsoSmsInfo = webSsoSmsInfo;
        this.webSsoSmsInput = webSsoSmsInput;
        this.webSsoSmsInputLayout = webSsoSmsInputLayout;
        this.webSsoSmsNext = webSsoSmsNext;
    }

    /**
     * Returns the CoordinatorLayout that bind cast and stored, typed only as View as ViewBinding
     * requires.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * A null parent is allowed only when attachToParent is false; when it is true, parent.addView
     * runs on it and a null parent throws before bind is reached.
     */
    @NonNull
    public static FragmentWebssoLoginBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root instead of the parent, and bind
        // must receive that root; the parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_websso_login, parent, false);
        // Adding to the parent after inflation gives the same end state as attaching during
        // inflation, while root stays the value passed to bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up views in a fixed order with one nested null check per ID; the first null result
     * skips every remaining level and falls through to the throw below. The order only decides
     * which ID the error reports: if several views are missing, the one earliest in this chain is
     * named.
     */
    @NonNull
    public static FragmentWebssoLoginBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so at the throw it holds exactly the ID whose
        // lookup returned null. For example, if web_sso_auto_enter and web_sso_auto_input_layout
        // are found but web_sso_auto_phone_info is not, id ends as R.id.web_sso_auto_phone_info.
        int id = R.id.web_sso_auto_enter;
        // Each cast assumes the view under that ID has the declared class; a different class
        // throws ClassCastException here rather than the missing-view NullPointerException.
        Button webSsoAutoEnter = (Button) UtilKt.findChildViewById(rootView, R.id.web_sso_auto_enter);
        if (webSsoAutoEnter != null) {
            id = R.id.web_sso_auto_input_layout;
            ConstraintLayout webSsoAutoInputLayout = (ConstraintLayout) UtilKt.findChildViewById(rootView, R.id.web_sso_auto_input_layout);
            if (webSsoAutoInputLayout != null) {
                id = R.id.web_sso_auto_phone_info;
                TextView webSsoAutoPhoneInfo = (TextView) UtilKt.findChildViewById(rootView, R.id.web_sso_auto_phone_info);
                if (webSsoAutoPhoneInfo != null) {
                    id = R.id.web_sso_auto_send_number;
                    Button webSsoAutoSendNumber = (Button) UtilKt.findChildViewById(rootView, R.id.web_sso_auto_send_number);
                    if (webSsoAutoSendNumber != null) {
                        id = R.id.web_sso_auto_title;
                        TextView webSsoAutoTitle = (TextView) UtilKt.findChildViewById(rootView, R.id.web_sso_auto_title);
                        if (webSsoAutoTitle != null) {
                            id = R.id.web_sso_captcha;
                            // The captcha group starts at the sixth lookup, so the five auto views
                            // must all be present before any captcha view is checked.
                            ImageView webSsoCaptcha = (ImageView) UtilKt.findChildViewById(rootView, R.id.web_sso_captcha);
                            if (webSsoCaptcha != null) {
                                id = R.id.web_sso_captcha_back;
                                Button webSsoCaptchaBack = (Button) UtilKt.findChildViewById(rootView, R.id.web_sso_captcha_back);
                                if (webSsoCaptchaBack != null) {
                                    id = R.id.web_sso_captcha_info;
                                    TextView webSsoCaptchaInfo = (TextView) UtilKt.findChildViewById(rootView, R.id.web_sso_captcha_info);
                                    if (webSsoCaptchaInfo != null) {
                                        id = R.id.web_sso_captcha_input;
                                        EditText webSsoCaptchaInput = (EditText) UtilKt.findChildViewById(rootView, R.id.web_sso_captcha_input);
                                        if (webSsoCaptchaInput != null) {
                                            id = R.id.web_sso_captcha_layout;
                                            ConstraintLayout webSsoCaptchaLayout = (ConstraintLayout) UtilKt.findChildViewById(rootView, R.id.web_sso_captcha_layout);
                                            if (webSsoCaptchaLayout != null) {
                                                id = R.id.web_sso_captcha_next;
                                                Button webSsoCaptchaNext = (Button) UtilKt.findChildViewById(rootView, R.id.web_sso_captcha_next);
                                                if (webSsoCaptchaNext != null) {
                                                    id = R.id.web_sso_copyright;
                                                    TextView webSsoCopyright = (TextView) UtilKt.findChildViewById(rootView, R.id.web_sso_copyright);
                                                    if (webSsoCopyright != null) {
                                                        id = R.id.web_sso_keyboard;
                                                        // The keyboard is the thirteenth lookup; all twelve
                                                        // before it must have succeeded to reach this line.
                                                        NumericKeyboardView webSsoKeyboard = (NumericKeyboardView) UtilKt.findChildViewById(rootView, R.id.web_sso_keyboard);
                                                        if (webSsoKeyboard != null) {
                                                            id = R.id.web_sso_left_layout;
                                                            // Required for bind to succeed even though the
                                                            // binding keeps no reference to it; without this
                                                            // view in the layout, bind throws naming
                                                            // web_sso_left_layout.
                                                            ConstraintLayout webSsoLeftLayout = (ConstraintLayout) UtilKt.findChildViewById(rootView, R.id.web_sso_left_layout);
                                                            if (webSsoLeftLayout != null) {
                                                                id = R.id.web_sso_middle_divider;
                                                                // There is no cast here, so any view class under
                                                                // web_sso_middle_divider passes; only its presence
                                                                // matters.
                                                                View webSsoMiddleDivider = UtilKt.findChildViewById(rootView, R.id.web_sso_middle_divider);
                                                                if (webSsoMiddleDivider != null) {
                                                                    id = R.id.web_sso_middle_line;
                                                                    // web_sso_middle_line must be an ImageView because
                                                                    // of the cast, even though no field holds it.
                                                                    ImageView webSsoMiddleLine = (ImageView) UtilKt.findChildViewById(rootView, R.id.web_sso_middle_line);
                                                                    if (webSsoMiddleLine != null) {
                                                                        id = R.id.web_sso_phone_info;
                                                                        TextView webSsoPhoneInfo = (TextView) UtilKt.findChildViewById(rootView, R.id.web_sso_phone_info);
                                                                        if (webSsoPhoneInfo != null) {
                                                                            id = R.id.web_sso_phone_input;
                                                                            // This is the second of the three EditText lookups;
                                                                            // a plain TextView under web_sso_phone_input would
                                                                            // fail the cast.
                                                                            EditText webSsoPhoneInput = (EditText) UtilKt.findChildViewById(rootView, R.id.web_sso_phone_input);
                                                                            if (webSsoPhoneInput != null) {
                                                                                id = R.id.web_sso_phone_input_layout;
                                                                                ConstraintLayout webSsoPhoneInputLayout = (ConstraintLayout) UtilKt.findChildViewById(rootView, R.id.web_sso_phone_input_layout);
                                                                                if (webSsoPhoneInputLayout != null) {
                                                                                    id = R.id.web_sso_phone_next;
                                                                                    Button webSsoPhoneNext = (Button) UtilKt.findChildViewById(rootView, R.id.web_sso_phone_next);
                                                                                    if (webSsoPhoneNext != null) {
                                                                                        id = R.id.web_sso_qr_code;
                                                                                        TextView webSsoQrCode = (TextView) UtilKt.findChildViewById(rootView, R.id.web_sso_qr_code);
                                                                                        if (webSsoQrCode != null) {
                                                                                            id = R.id.web_sso_qr_code_title;
                                                                                            // The QR title and first description are required
                                                                                            // but not kept; description 2, on a later lookup, is
                                                                                            // the only QR description stored as a field.
                                                                                            TextView webSsoQrCodeTitle = (TextView) UtilKt.findChildViewById(rootView, R.id.web_sso_qr_code_title);
                                                                                            if (webSsoQrCodeTitle != null) {
                                                                                                id = R.id.web_sso_qr_description_1;
                                                                                                TextView webSsoQrDescription1 = (TextView) UtilKt.findChildViewById(rootView, R.id.web_sso_qr_description_1);
                                                                                                if (webSsoQrDescription1 != null) {
                                                                                                    id = R.id.web_sso_qr_description_2;
                                                                                                    TextView webSsoQrDescription2 = (TextView) UtilKt.findChildViewById(rootView, R.id.web_sso_qr_description_2);
                                                                                                    if (webSsoQrDescription2 != null) {
                                                                                                        id = R.id.web_sso_qr_image;
                                                                                                        // Cast to ImageView, unlike web_sso_qr_code above,
                                                                                                        // which is a TextView.
                                                                                                        ImageView webSsoQrImage = (ImageView) UtilKt.findChildViewById(rootView, R.id.web_sso_qr_image);
                                                                                                        if (webSsoQrImage != null) {
                                                                                                            id = R.id.web_sso_send_captcha_again;
                                                                                                            // The captcha resend button is looked up before the
                                                                                                            // SMS one, so if both are missing the error names
                                                                                                            // web_sso_send_captcha_again.
                                                                                                            Button webSsoSendCaptchaAgain = (Button) UtilKt.findChildViewById(rootView, R.id.web_sso_send_captcha_again);
                                                                                                            if (webSsoSendCaptchaAgain != null) {
                                                                                                                id = R.id.web_sso_send_sms_again;
                                                                                                                Button webSsoSendSmsAgain = (Button) UtilKt.findChildViewById(rootView, R.id.web_sso_send_sms_again);
                                                                                                                if (webSsoSendSmsAgain != null) {
                                                                                                                    id = R.id.web_sso_sms_info;
                                                                                                                    TextView webSsoSmsInfo = (TextView) UtilKt.findChildViewById(rootView, R.id.web_sso_sms_info);
                                                                                                                    if (webSsoSmsInfo != null) {
                                                                                                                        id = R.id.web_sso_sms_input;
                                                                                                                        // The last EditText lookup; everything after it in
                                                                                                                        // the SMS group is a layout, a button or a text
                                                                                                                        // view.
                                                                                                                        EditText webSsoSmsInput = (EditText) UtilKt.findChildViewById(rootView, R.id.web_sso_sms_input);
                                                                                                                        if (webSsoSmsInput != null) {
                                                                                                                            id = R.id.web_sso_sms_input_layout;
                                                                                                                            ConstraintLayout webSsoSmsInputLayout = (ConstraintLayout) UtilKt.findChildViewById(rootView, R.id.web_sso_sms_input_layout);
                                                                                                                            if (webSsoSmsInputLayout != null) {
                                                                                                                                id = R.id.web_sso_sms_next;
                                                                                                                                Button webSsoSmsNext = (Button) UtilKt.findChildViewById(rootView, R.id.web_sso_sms_next);
                                                                                                                                if (webSsoSmsNext != null) {
                                                                                                                                    id = R.id.web_sso_sms_title;
                                                                                                                                    // The last three lookups are required TextViews with
                                                                                                                                    // no fields; a layout missing any one of them fails
                                                                                                                                    // bind even though all 26 stored views were already
                                                                                                                                    // found.
                                                                                                                                    TextView webSsoSmsTitle = (TextView) UtilKt.findChildViewById(rootView, R.id.web_sso_sms_title);
                                                                                                                                    if (webSsoSmsTitle != null) {
                                                                                                                                        id = R.id.web_sso_title_captcha;
                                                                                                                                        TextView webSsoTitleCaptcha = (TextView) UtilKt.findChildViewById(rootView, R.id.web_sso_title_captcha);
                                                                                                                                        if (webSsoTitleCaptcha != null) {
                                                                                                                                            id = R.id.web_sso_title_enter_phone;
                                                                                                                                            // This is the final lookup: if only
                                                                                                                                            // web_sso_title_enter_phone is missing, the error
                                                                                                                                            // names it after 33 successful lookups.
                                                                                                                                            TextView webSsoTitleEnterPhone = (TextView) UtilKt.findChildViewById(rootView, R.id.web_sso_title_enter_phone);
                                                                                                                                            if (webSsoTitleEnterPhone != null) {
                                                                                                                                                // Passes the 26 stored views in constructor order
                                                                                                                                                // and leaves out the eight locals that were only
                                                                                                                                                // checked. The rootView cast throws
                                                                                                                                                // ClassCastException if the root is not a
                                                                                                                                                // CoordinatorLayout, and that only shows up after
                                                                                                                                                // every lookup has passed.
                                                                                                                                                return new FragmentWebssoLoginBinding((CoordinatorLayout) rootView, webSsoAutoEnter, webSsoAutoInputLayout, webSsoAutoPhoneInfo, webSsoAutoSendNumber, webSsoAutoTitle, webSsoCaptcha, webSsoCaptchaBack, webSsoCaptchaInfo, webSsoCaptchaInput, webSsoCaptchaLayout, webSsoCaptchaNext, webSsoCopyright, webSsoKeyboard, webSsoPhoneInfo, webSsoPhoneInput, webSsoPhoneInputLayout, webSsoPhoneNext, webSsoQrCode, webSsoQrDescription2, webSsoQrImage, webSsoSendCaptchaAgain, webSsoSendSmsAgain, webSsoSmsInfo, webSsoSmsInput, webSsoSmsInputLayout, webSsoSmsNext);
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling out of any level of the nesting; getResourceName turns the recorded
        // ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is returned: a caller gets either all 26 views or this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
