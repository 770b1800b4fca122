/*
 * Holds typed references to the views of layout view_tv_on_channel_switch_control, so callers can
 * reach those views without doing their own lookups. A caller can pass a LayoutInflater to
 * inflate, which builds the view tree and hands its root to bind. A caller can also pass a root it
 * already built straight to bind. bind looks up every required id in a fixed order and stops at
 * the first id it cannot find, reporting that id in a NullPointerException. Only when all lookups
 * succeed does bind call the constructor, which sets each final field once.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.common.views.RoundCornerImageView;

final public class ViewTvOnChannelSwitchControlBinding implements ViewBinding {
    /**
     * The outermost view of the layout: the same view that bind receives, cast to FrameLayout.
     * getRoot returns it.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * Looked up by R.id.bg without a cast, so it is typed only as View, and any view class in the
     * layout is accepted for this id.
     */
    @NonNull
    public final View bg;

    /**
     * bind only finds this RecyclerView; attaching an adapter or any other setup is left to
     * whoever holds the binding.
     */
    @NonNull
    public final RecyclerView channelLogoRecycler;

    /**
     * Refers to the same object as rootView. bind assigns the root itself here instead of looking
     * up a child, so changes made through either field affect one FrameLayout.
     */
    @NonNull
    public final FrameLayout channelSwitchControlRoot;

    /**
     * Found under id cl_header. Field names are camel-cased forms of the layout ids; for example,
     * iv_stub_channel_logo becomes ivStubChannelLogo.
     */
    @NonNull
    public final ConstraintLayout clHeader;

    @NonNull
    public final ImageView icLive;

    /**
     * A RoundCornerImageView from the project's views package. The cast in bind requires the
     * layout to declare exactly that class, or a subclass of it, at this id.
     */
    @NonNull
    public final RoundCornerImageView ivStubChannelLogo;

    @NonNull
    public final LinearLayout llBookmarkRoot;

    @NonNull
    public final LinearLayout llStub;

    /**
     * A TextSwitcher, which shows text through its child TextViews, so text is set on the switcher
     * rather than on a TextView field.
     */
    @NonNull
    public final TextSwitcher programName;

    @NonNull
    public final TextView tvBookmarkTitle;

    /**
     * Typed as ImageView despite the tv prefix. If the layout puts another view type at
     * tv_channel_logo, bind fails with a ClassCastException instead of the missing-view exception.
     */
    @NonNull
    public final ImageView tvChannelLogo;

    @NonNull
    public final TextView tvChannelNumber;

    @NonNull
    public final TextView tvChannelTitle;

    @NonNull
    public final TextView tvRecordLabel;

    @NonNull
    public final TextView tvStubButtonBack;

    @NonNull
    public final TextView tvStubButtonPin;

    @NonNull
    public final TextView tvStubButtonSettings;

    @NonNull
    public final TextView tvStubButtonSubscribe;

    @NonNull
    public final TextView tvStubDesc;

    /**
     * Typed as a SeekBar, not a TextView. It is found at id tv_timeline.
     */
    @NonNull
    public final SeekBar tvTimeline;

    public ViewTvOnChannelSwitchControlBinding(
            @NonNull FrameLayout rootView,
            @NonNull View bg,
            @NonNull RecyclerView channelLogoRecycler,
            @NonNull FrameLayout channelSwitchControlRoot,
            @NonNull ConstraintLayout clHeader,
            @NonNull ImageView icLive,
            @NonNull RoundCornerImageView ivStubChannelLogo,
            @NonNull LinearLayout llBookmarkRoot,
            @NonNull LinearLayout llStub,
            @NonNull TextSwitcher programName,
            @NonNull TextView tvBookmarkTitle,
            @NonNull ImageView tvChannelLogo,
            @NonNull TextView tvChannelNumber,
            @NonNull TextView tvChannelTitle,
            @NonNull TextView tvRecordLabel,
            @NonNull TextView tvStubButtonBack,
            @NonNull TextView tvStubButtonPin,
            @NonNull TextView tvStubButtonSettings,
            @NonNull TextView tvStubButtonSubscribe,
            @NonNull TextView tvStubDesc,
            @NonNull SeekBar tvTimeline
    ) {
        this.rootView = rootView;
        this.bg = bg;
        this.channelLogoRecycler = channelLogoRecycler;
        this.channelSwitchControlRoot = channelSwitchControlRoot;
        this.clHeader = clHeader;
        this.icLive = icLive;
        this.ivStubChannelLogo = ivStubChannelLogo;
        this.llBookmarkRoot = llBookmarkRoot;
        this.llStub = llStub;
        this.programName = programName;
        this.tvBookmarkTitle = tvBookmarkTitle;
        this.tvChannelLogo = tvChannelLogo;
        this.tvChannelNumber = tvChannelNumber;
        this.tvChannelTitle = tvChannelTitle;
        this.tvRecordLabel = tvRecordLabel;
        this.tvStubButtonBack = tvStubButtonBack;
        this.tvStubButtonPin = tvStubButtonPin;
        this.tvStubButtonSettings = tvStubButtonSettings;
        this.tvStubButtonSubscribe = tvStubButtonSubscribe;
        this.tvStubDesc = tvStubDesc;
        this.tvTimeline = tvTimeline;
    }

    /**
     * Fulfils the ViewBinding contract that getRoot returns the outermost view of the bound tree.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false, because attaching calls
     * parent.addView.
     */
    @NonNull
    public static ViewTvOnChannelSwitchControlBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false as attachToRoot makes inflate return the layout's own root rather than
        // parent, while parent still supplies the layout params. Attaching, if asked for, is done
        // by hand below.
        View root = inflater.inflate(R.layout.view_tv_on_channel_switch_control, parent, false);
        if (attachToParent) {
            // The view is attached before bind runs. If bind then throws, the inflated view stays
            // in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects rootView to be the FrameLayout at the top of this layout. Any other root type ends
     * in a ClassCastException when channelSwitchControlRoot is cast, after the first two lookups
     * have succeeded.
     */
    @NonNull
    public static ViewTvOnChannelSwitchControlBinding bind(@NonNull View rootView) {
        // id always holds the id of the most recent lookup. When the chain falls through, id
        // therefore names the view that was not found, for use in the exception message.
        int id;
        {
            // Each lookup is nested in the previous null check, so the first absent view stops the
            // search. Views missing further down are not reported in the same failure.
            id = R.id.bg;
            View bg = UtilKt.findChildViewById(rootView, id);
            if (bg != null) {
                id = R.id.channelLogoRecycler;
                RecyclerView channelLogoRecycler = (RecyclerView) UtilKt.findChildViewById(rootView, id);
                if (channelLogoRecycler != null) {
                    // No lookup is made for this step, so it cannot fail on null, only on the
                    // cast.
                    FrameLayout channelSwitchControlRoot = (FrameLayout) rootView;
                    id = R.id.cl_header;
                    ConstraintLayout clHeader = (ConstraintLayout) UtilKt.findChildViewById(rootView, id);
                    if (clHeader != null) {
                        id = R.id.ic_live;
                        ImageView icLive = (ImageView) UtilKt.findChildViewById(rootView, id);
                        if (icLive != null) {
                            id = R.id.iv_stub_channel_logo;
                            RoundCornerImageView ivStubChannelLogo = (RoundCornerImageView) UtilKt.findChildViewById(rootView, id);
                            if (ivStubChannelLogo != null) {
                                id = R.id.ll_bookmark_root;
                                LinearLayout llBookmarkRoot = (LinearLayout) UtilKt.findChildViewById(rootView, id);
                                if (llBookmarkRoot != null) {
                                    // ll_left_header must exist too, although the binding keeps no
                                    // field for it. Removing it from the layout makes bind throw.
                                    id = R.id.ll_left_header;
                                    LinearLayout llLeftHeader = (LinearLayout) UtilKt.findChildViewById(rootView, id);
                                    if (llLeftHeader != null) {
                                        // Required in the same way as ll_left_header: it is
                                        // checked, but not passed to the constructor.
                                        id = R.id.ll_main_content;
                                        LinearLayout llMainContent = (LinearLayout) UtilKt.findChildViewById(rootView, id);
                                        if (llMainContent != null) {
                                            id = R.id.ll_stub;
                                            LinearLayout llStub = (LinearLayout) UtilKt.findChildViewById(rootView, id);
                                            if (llStub != null) {
                                                // Required in the same way; a missing
                                                // ll_stub_buttons makes bind throw even though no
                                                // field keeps it.
                                                id = R.id.ll_stub_buttons;
                                                LinearLayout llStubButtons = (LinearLayout) UtilKt.findChildViewById(rootView, id);
                                                if (llStubButtons != null) {
                                                    id = R.id.programName;
                                                    TextSwitcher programName = (TextSwitcher) UtilKt.findChildViewById(rootView, id);
                                                    if (programName != null) {
                                                        // tv_bookmark is required as well; only
                                                        // tv_bookmark_title, found next, is kept in a field.
                                                        id = R.id.tv_bookmark;
                                                        TextView tvBookmark = (TextView) UtilKt.findChildViewById(rootView, id);
                                                        if (tvBookmark != null) {
                                                            id = R.id.tv_bookmark_title;
                                                            TextView tvBookmarkTitle = (TextView) UtilKt.findChildViewById(rootView, id);
                                                            if (tvBookmarkTitle != null) {
                                                                id = R.id.tv_channel_logo;
                                                                ImageView tvChannelLogo = (ImageView) UtilKt.findChildViewById(rootView, id);
                                                                if (tvChannelLogo != null) {
                                                                    id = R.id.tv_channel_number;
                                                                    TextView tvChannelNumber = (TextView) UtilKt.findChildViewById(rootView, id);
                                                                    if (tvChannelNumber != null) {
                                                                        id = R.id.tv_channel_title;
                                                                        TextView tvChannelTitle = (TextView) UtilKt.findChildViewById(rootView, id);
                                                                        if (tvChannelTitle != null) {
                                                                            id = R.id.tv_clock;
                                                                            // tv_clock and tv_player_date, found next, must both
                                                                            // be TextClock views and must both be present,
                                                                            // though neither is kept.
                                                                            TextClock tvClock = (TextClock) UtilKt.findChildViewById(rootView, id);
                                                                            if (tvClock != null) {
                                                                                id = R.id.tv_player_date;
                                                                                TextClock tvPlayerDate = (TextClock) UtilKt.findChildViewById(rootView, id);
                                                                                if (tvPlayerDate != null) {
                                                                                    id = R.id.tv_record_label;
                                                                                    TextView tvRecordLabel = (TextView) UtilKt.findChildViewById(rootView, id);
                                                                                    if (tvRecordLabel != null) {
                                                                                        id = R.id.tv_stub_button_back;
                                                                                        TextView tvStubButtonBack = (TextView) UtilKt.findChildViewById(rootView, id);
                                                                                        if (tvStubButtonBack != null) {
                                                                                            id = R.id.tv_stub_button_pin;
                                                                                            TextView tvStubButtonPin = (TextView) UtilKt.findChildViewById(rootView, id);
                                                                                            if (tvStubButtonPin != null) {
                                                                                                id = R.id.tv_stub_button_settings;
                                                                                                TextView tvStubButtonSettings = (TextView) UtilKt.findChildViewById(rootView, id);
                                                                                                if (tvStubButtonSettings != null) {
                                                                                                    id = R.id.tv_stub_button_subscribe;
                                                                                                    TextView tvStubButtonSubscribe = (TextView) UtilKt.findChildViewById(rootView, id);
                                                                                                    if (tvStubButtonSubscribe != null) {
                                                                                                        id = R.id.tv_stub_desc;
                                                                                                        TextView tvStubDesc = (TextView) UtilKt.findChildViewById(rootView, id);
                                                                                                        if (tvStubDesc != null) {
                                                                                                            id = R.id.tv_timeline;
                                                                                                            SeekBar tvTimeline = (SeekBar) UtilKt.findChildViewById(rootView, id);
                                                                                                            if (tvTimeline != null) {
                                                                                                                // Reached only after all 25 lookups return non-null.
                                                                                                                // rootView is cast again here, so rootView and
                                                                                                                // channelSwitchControlRoot end up as the same
                                                                                                                // object, and 19 of the found children are handed
                                                                                                                // on.
                                                                                                                return new ViewTvOnChannelSwitchControlBinding((FrameLayout) rootView, bg, channelLogoRecycler, channelSwitchControlRoot, clHeader, icLive, ivStubChannelLogo, llBookmarkRoot, llStub, programName, tvBookmarkTitle, tvChannelLogo, tvChannelNumber, tvChannelTitle, tvRecordLabel, tvStubButtonBack, tvStubButtonPin, tvStubButtonSettings, tvStubButtonSubscribe, tvStubDesc, tvTimeline);
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed null check. For example, if tv_clock is absent, id was last set
        // to R.id.tv_clock, so the message is the prefix followed by that id's full name in
        // getResourceName's package:type/entry form. getResourceName itself throws
        // Resources.NotFoundException for an id the resources do not know.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
