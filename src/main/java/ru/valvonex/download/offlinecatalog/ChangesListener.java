package ru.valvonex.download.offlinecatalog;

/** The offline catalog changed (files added, removed or updated). */
public interface ChangesListener {
    void onChanged();
}
