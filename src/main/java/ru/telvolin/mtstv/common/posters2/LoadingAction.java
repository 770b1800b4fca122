package ru.telvolin.mtstv.common.posters2;

import androidx.leanback.widget.Action;

public final class LoadingAction extends Action {
    public LoadingAction() {
        // The id is fixed at -1, so every LoadingAction instance shares the same id.
        super(-1);
    }
}
