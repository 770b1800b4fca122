/*
 * A custom action built with fixed values, -1 and two empty strings, with no state of its own.
 */
package ru.telvolin.mtstv.common.posters2;

import ru.telvolin.mtstv.common.posters2.view.CustomAction;

public final class LoadingAction extends CustomAction {
    public LoadingAction() {
        super(-1, "", "");
    }
}
