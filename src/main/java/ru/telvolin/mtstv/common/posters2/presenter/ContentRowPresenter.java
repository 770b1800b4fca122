/*
 * Configures a custom-header row presenter for content rows: it passes dimension resources for
 * header start padding, header bottom padding, horizontal overscan margin and selected bottom
 * padding, leaves the other arguments at their defaults, and then sets item spacing to zero.
 */
package ru.telvolin.mtstv.common.posters2.presenter;

import atv.version.mts.R;

public final class ContentRowPresenter extends CustomHeaderRowPresenter {

    public ContentRowPresenter() {
        super(
                0,
                false,
                null,
                R.dimen.row_header_new_padding_start,
                R.dimen.row_header_new_padding_bottom_main,
                null,
                0,
                0,
                null,
                null,
                null,
                R.dimen.row_overscan_horizontal_margin,
                null,
                0,
                0,
                null,
                R.dimen.row_selected_bottom_padding,
                // bit mask of the arguments that take their default values
                38695,
                null
        );
        // These are set after super, so they replace whatever the superclass constructor assigned.
        horizontalSpacing = 0;
        verticalSpacing = 0;
    }
}
