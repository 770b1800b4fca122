package ru.valvonex.tools.view.dpad;

/** Told when the snapped page of a D-pad recycler view changes. */
public interface DpadRecyclerViewPageListener {

    void onSnapPositionChange(int position);
}
