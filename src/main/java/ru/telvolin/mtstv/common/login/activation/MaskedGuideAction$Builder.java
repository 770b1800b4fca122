/*
 * Builds a MaskedGuideAction on top of leanback's GuidedAction builder, with mask and
 * allowedSymbols held as public fields the caller assigns directly.
 */
package ru.telvolin.mtstv.common.login.activation;

import android.content.Context;

import androidx.leanback.widget.GuidedAction$BuilderBase;

public final class MaskedGuideAction$Builder extends GuidedAction$BuilderBase {

    public CharSequence allowedSymbols;
    public CharSequence mask;

    public MaskedGuideAction$Builder(Context context) {
        super(context);
    }

    public final MaskedGuideAction build() {
        MaskedGuideAction action = new MaskedGuideAction();
        // applyValues copies the base builder's settings onto the new action before it is
        // returned.
        applyValues(action);
        String.valueOf(mask);
        String.valueOf(allowedSymbols);
        return action;
    }
}
