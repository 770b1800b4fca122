package ru.valvonex.player.session;

/** The playing ad was clicked, or its surface tapped. */
public interface OnCurrentAdvClickListener {
    void onCurrentAdvClicked();

    void onAdvSurfaceTapped();
}
