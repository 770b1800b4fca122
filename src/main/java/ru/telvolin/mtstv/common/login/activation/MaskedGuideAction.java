/*
 * Defines a leanback GuidedAction subtype created through its nested Builder, which adds mask and
 * allowedSymbols to the standard builder settings.
 */
package ru.telvolin.mtstv.common.login.activation;

import android.content.Context;

import androidx.leanback.widget.GuidedAction;

public final class MaskedGuideAction extends GuidedAction {

    /**
     * BuilderBase is parameterised with Builder itself so the inherited setters also return this
     * type and can be chained with mask and allowedSymbols.
     */
    public static final class Builder extends GuidedAction.BuilderBase<Builder> {

        public CharSequence allowedSymbols;
        public CharSequence mask;

        public Builder(Context context) {
            super(context);
        }

        /**
         * Returns this so calls chain, for example new
         * Builder(ctx).mask(m).allowedSymbols(s).build().
         */
        public Builder allowedSymbols(CharSequence allowedSymbols) {
            this.allowedSymbols = allowedSymbols;
            return this;
        }

        public Builder mask(CharSequence mask) {
            this.mask = mask;
            return this;
        }

        public MaskedGuideAction build() {
            MaskedGuideAction action = new MaskedGuideAction();
            // Copies every setting collected by the base builder onto the fresh action.
            applyValues(action);
            return action;
        }
    }
}
