/*
 * Runs one deletion on a download control as an Rx Action. A kind of 0 deletes everything, and any
 * other value deletes only what is not saved.
 */
package ru.telvolin.music.common.cache;

import io.reactivex.functions.Action;

public final class AsyncDownloadControlAction implements Action {

    public final int kind;
    public final DownloadControl control;

    public AsyncDownloadControlAction(DownloadControlImpl control, int kind) {
        this.kind = kind;
        this.control = control;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                control.deleteAll();
                break;
            default:
                control.deleteAllUnsaved();
                break;
        }
    }
}
