/*
 * Uses one output object for several unrelated roles. The constructor fixes the object's type and
 * tags it in classId: a bounded ArrayDeque of pooled entries (tag 3), a zzfv instance (tag 5), or
 * any object with a caller-chosen tag, such as a one-keyframe list (tag 2). Each method casts
 * output to the type its role needs, so it must only be called on an instance built for that role.
 * Subclasses must supply defaultIsRtl, the fallback for isRtl.
 */
package androidx.media3.extractor.flv;

import android.content.Context;

import androidx.core.text.TextDirectionHeuristicsCompat$TextDirectionAlgorithm;

import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;
import com.bumptech.glide.load.engine.bitmap_recycle.Poolable;
import com.bumptech.glide.util.Util;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.measurement.internal.zzel;
import com.google.android.gms.measurement.internal.zzfs;
import com.google.android.gms.measurement.internal.zzfv;
import com.google.android.gms.measurement.internal.zzgq;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

import retrofit2.BuiltInFactories;

import ru.telvolin.mtstv.UtilKt;

public abstract class TagPayloadReader implements AnimatableValue, zzgq {
    /**
     * The runtime type must match what each calling method casts it to, which depends on the
     * constructor used.
     */
    public final Object output;
    // Selects which of the merged behaviours this instance provides.
    public int classId;

    /**
     * Starts an empty deque sized for 20 entries, the same limit that offer enforces.
     */
    public TagPayloadReader() {
        this.classId = 3;
        char[] array = Util.HEX_CHAR_ARRAY;
        this.output = new ArrayDeque(20);
    }

    @Override
    public final List getKeyframes() {
        return (List) output;
    }

    @Override
    public final boolean isStatic() {
        // Static when there are no keyframes, or exactly one that is itself static; two keyframes
        // count as animated even if each is static.
        return ((List) output).isEmpty() || (((List) output).size() == 1 && ((Keyframe) ((List) output).get(0)).isStatic());
    }

    public final void offer(Poolable poolable) {
        // Drops the entry once 20 are queued, so a 21st offer leaves the deque unchanged.
        if (((Queue) output).size() < 20) ((Queue) output).offer(poolable);
    }

    @Override
    public final Context zzau() {
        throw null;
    }

    @Override
    public final Clock zzav() {
        throw null;
    }

    @Override
    public final BuiltInFactories zzaw() {
        throw null;
    }

    @Override
    public final zzel zzay() {
        throw null;
    }

    @Override
    public final zzfs zzaz() {
        throw null;
    }

    public TagPayloadReader(zzfv output) {
        this.classId = 5;
        // The argument goes through checkNotNull before it is stored, so releaseOutput can later
        // read its zzn field.
        UtilKt.checkNotNull(output);
        this.output = output;
    }

    public TagPayloadReader(Object doubleVal) {
        // Wraps one value as a single Keyframe under tag 2, so isStatic depends on that keyframe
        // and toString prints it.
        this(Collections.singletonList(new Keyframe(doubleVal)), 2);
    }

    public TagPayloadReader(Object obj, int classId) {
        // Stores obj as given, so the caller must pick a classId that fits obj's type.
        this.classId = classId;
        this.output = obj;

    }

    public void releaseOutput() {
        // Reads zzn from the held zzfv, passes it to zzfv.zzR, then calls its zzg; valid only on
        // instances built from a zzfv.
        zzfs manager = ((zzfv) output).zzn;
        zzfv.zzR(manager);
        manager.zzg();
    }

    @Override
    public final String toString() {
        // Only tag 2 gets a custom form: "values=" followed by Arrays.toString of the list, or an
        // empty string for an empty list. Other tags use Object's default.
        switch (classId) {
            case 2:
                StringBuilder snapshot = new StringBuilder();
                List<Object> multipleValue = (List<Object>) output;
                if (!multipleValue.isEmpty()) {
                    snapshot.append("values=");
                    snapshot.append(Arrays.toString(multipleValue.toArray()));
                }
                return snapshot.toString();
            default:
                return super.toString();
        }

    }

    public final boolean isRtl(int start, CharSequence sequence) {
        // Rejects a null sequence, a negative start, or a start past the end; a start equal to the
        // length is allowed.
        if (sequence == null || start < 0 || sequence.length() - start < 0) {
            throw new IllegalArgumentException();
        }
        TextDirectionHeuristicsCompat$TextDirectionAlgorithm textDirectionAlgorithm = (TextDirectionHeuristicsCompat$TextDirectionAlgorithm) output;
        if (textDirectionAlgorithm == null) {
            // With no algorithm set, the subclass default decides.
            return defaultIsRtl();
        }
        int rtl = textDirectionAlgorithm.checkRtl(start, sequence);
        // A checkRtl result of 0 means right-to-left and 1 means left-to-right; any other result,
        // such as 2, defers to defaultIsRtl.
        switch (rtl) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return defaultIsRtl();
        }
    }
    /**
     * Fallback direction used when no algorithm is set or it returns neither 0 nor 1.
     */
    public abstract boolean defaultIsRtl();
}
