/*
 * Holds RxJava disposables in a CompositeDisposable that is created lazily on the first add.
 * clearAndDispose disposes everything added and forgets the composite, so the next add starts a
 * fresh one and the holder can be reused.
 */
package ru.valvonex.mapi;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class ReusableDisposable {

    private CompositeDisposable mComposite = null;

    @NonNull
    private CompositeDisposable obtain() {
        CompositeDisposable composite = mComposite;
        if (composite == null) {
            composite = new CompositeDisposable();
            mComposite = composite;
        }
        return composite;
    }

    public void add(Disposable disposable) {
        obtain().add(disposable);
    }

    public void addAll(Disposable... disposables) {
        obtain().addAll(disposables);
    }

    /**
     * Returns early so that removing from an unused holder does not create a composite.
     */
    public void remove(Disposable disposable) {
        if (mComposite == null) {
            return;
        }
        obtain().remove(disposable);
    }

    /**
     * Calls obtain, so it works even before any add.
     */
    public void clearAndDispose() {
        final CompositeDisposable composite = obtain();
        mComposite = null;
        composite.clear();
    }
}
