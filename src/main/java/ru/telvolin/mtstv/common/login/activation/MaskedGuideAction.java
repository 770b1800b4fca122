package ru.telvolin.mtstv.common.login.activation;

import androidx.leanback.widget.GuidedAction;

/**
 * Adds no members; it exists as a separate type produced by its Builder.
 */
public final class MaskedGuideAction extends GuidedAction {
}
