/*
 * Provides one Comparator whose behaviour is chosen when it is built: the constructor stores a
 * captured object and a selector, and compare switches on the selector to decide how that object
 * orders the two arguments. The selector also fixes which types each branch casts its arguments
 * to, so a mismatch fails with ClassCastException only when compare runs.
 */
package ru.valvonex.download;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil$ScoreProvider;

import java.util.Comparator;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function2;

import ru.valvonex.models.content.Video;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.models.player.BaseContentFormatPriority;
import ru.valvonex.player.model.EpisodesHolderImpl;

public final class VideoLayerGet$$ExternalSyntheticLambda0
    implements Comparator {
    /**
     * Picks the branch in compare: 0 to 4 each select one case, and any other value falls through
     * to default.
     */
    public final int $r8$classId;
    /**
     * The object the chosen branch compares with: a Comparator, a Function2, a score provider, or
     * an instance whose method does the comparing.
     */
    public final Object f$0;

    /**
     * The captured object comes first and the selector second, the reverse of the field order.
     */
    public VideoLayerGet$$ExternalSyntheticLambda0(Object captured, int classId) {
        this.$r8$classId = classId;
        this.f$0 = captured;
    }

    @Override
    public final int compare(Object left, Object right) {
        int classId = this.$r8$classId;
        Object captured = this.f$0;
        switch (classId) {
            case 0: {
                // compares the files by their content formats
                return ((Comparator) captured).compare(((MediaFile) left).getContentFormat(),
                        ((MediaFile) right).getContentFormat());
            }
            case 1: {
                // The function's result is cast to Number and unboxed to int, so it must return a
                // non-null Number.
                Function2 function = (Function2) captured;
                int[] resourceIds = AndroidComposeViewAccessibilityDelegateCompat.AccessibilityActionsResourceIds;
                return ((Number) function.invoke(left, right)).intValue();
            }
            case 2: {
                MediaCodecUtil$ScoreProvider provider = (MediaCodecUtil$ScoreProvider) captured;
                Pattern pattern = MediaCodecUtil.PROFILE_PATTERN;
                // Subtracting left's score from right's puts higher scores first: left scoring 5
                // and right scoring 2 give 2 - 5 = -3, so left sorts ahead.
                return provider.getScore(right) - provider.getScore(left);
            }
            case 3: {
                com.google.android.exoplayer2.mediacodec.MediaCodecUtil$ScoreProvider provider = (com.google.android.exoplayer2.mediacodec.MediaCodecUtil$ScoreProvider) captured;
                Pattern pattern = com.google.android.exoplayer2.mediacodec.MediaCodecUtil.PROFILE_PATTERN;
                // Same higher-score-first ordering as case 2, applied with the score provider type
                // from the com.google.android.exoplayer2 package.
                return provider.getScore(right) - provider.getScore(left);
            }
            case 4: {
                // Ordering is handed to a static method of BaseContentFormatPriority, which
                // receives the captured priority instance together with both items.
                return BaseContentFormatPriority.$r8$lambda$pEKnmKIJJhEkUOSMlMSnJR09NQA((BaseContentFormatPriority) captured,
                        (ContentFormatBased) left, (ContentFormatBased) right);
            }
            default: {
                // Any classId other than 0 to 4 lands here and casts both items to Video, so a
                // mistaken selector fails here rather than being rejected.
                return EpisodesHolderImpl.$r8$lambda$RXd2VzKkMwXznqgqDsI62piNGpo((EpisodesHolderImpl) captured,
                        (Video) left, (Video) right);
            }
        }
    }
}
