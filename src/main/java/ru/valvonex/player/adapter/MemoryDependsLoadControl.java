/*
 * An ExoPlayer LoadControl that sizes its buffer in bytes from the heap space left free, not from
 * a fixed duration. onTracksSelected sets a byte target equal to a share of the free heap and
 * passes it to the allocator. shouldContinueLoading keeps loading while the allocated bytes are
 * below that target. Once the heap has grown to its ceiling, it lowers the target to the bytes
 * already held. Playback start is gated only on buffered duration. reset restores the fixed
 * default target and clears the buffering state, and it also resets the allocator when the player
 * stops or is released.
 */
package ru.valvonex.player.adapter;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.PriorityTaskManager;

public class MemoryDependsLoadControl implements LoadControl {
    public MemoryDependsLoadControl() {
        // Builds a DefaultAllocator with trimOnReset enabled and ExoPlayer's default segment size.
        this(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE));
    }
    private static final int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2500;
    private static final int DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5000;
    private final Runtime mRuntime;
    private final float mMemoryRatio;
    private final long mBufferForPlaybackUs;
    private final long mBufferForPlaybackAfterRebufferUs;
    private final PriorityTaskManager mPriorityTaskManager;
    private final DefaultAllocator mAllocator;
    private int mMaxBufferSize;
    private boolean mIsBuffering;
    /**
     * Fixed byte target that applies before the first onTracksSelected and again after every
     * reset.
     */
    private int mTargetBufferSize = 13107200;
    private MemoryDependsLoadControl(final DefaultAllocator allocator) {
        this(allocator, DEFAULT_BUFFER_FOR_PLAYBACK_MS, DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS);
    }
    @SuppressWarnings("SameParameterValue")
    public MemoryDependsLoadControl(final DefaultAllocator allocator, final int bufferForPlaybackMs, final int bufferForPlaybackAfterRebufferMs) {
        // The memory ratio is read once here, so a later change in MemoryRatioProvider does not
        // affect an existing instance.
        this(allocator, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs, null, MemoryRatioProvider.getMemoryRatio());
    }
    private MemoryDependsLoadControl(final DefaultAllocator allocator, final long bufferForPlaybackMs, final long bufferForPlaybackAfterRebufferMs, final PriorityTaskManager priorityTaskManager, final float memoryRatio) {
        mAllocator = allocator;
        // Converts the thresholds from milliseconds to microseconds; 2500 ms becomes 2,500,000 us,
        // the unit shouldStartPlayback compares against.
        mBufferForPlaybackUs = bufferForPlaybackMs * 1000L;
        mBufferForPlaybackAfterRebufferUs = bufferForPlaybackAfterRebufferMs * 1000L;
        mPriorityTaskManager = priorityTaskManager;
        mMemoryRatio = memoryRatio;
        mRuntime = Runtime.getRuntime();
    }
    @Override
    public Allocator getAllocator() {
        return mAllocator;
    }
    @Override
    public void onPrepared() {
        reset(false);
    }
    @Override
    public void onTracksSelected(final Renderer[] renderers, final TrackGroupArray trackGroupArray, final ExoTrackSelection[] trackSelections) {
        // Used heap is the allocated heap minus its free part, so maxMemory minus used is the room
        // the heap can still grow into. Example: max 256 MB, used 56 MB, ratio 0.5 gives a 100 MB
        // target.
        long usedMemory = mRuntime.totalMemory() - mRuntime.freeMemory();
        long maxMemory = mRuntime.maxMemory();
        mTargetBufferSize = (int) ((maxMemory - usedMemory) * mMemoryRatio);
        // mMaxBufferSize records the target set here, which lets shouldContinueLoading tell
        // whether the target has already been lowered.
        mMaxBufferSize = mTargetBufferSize;
        mAllocator.setTargetBufferSize(mTargetBufferSize);
    }
    @Override
    public void onStopped() {
        reset(true);
    }
    @Override
    public void onReleased() {
        reset(true);
    }
    @Override
    public boolean shouldStartPlayback(final long bufferedDurationUs, final float playbackSpeed, final boolean rebuffering, final long targetLiveOffsetUs) {
        long minBufferUs = rebuffering ? mBufferForPlaybackAfterRebufferUs : mBufferForPlaybackUs;
        // A non-positive threshold starts playback at once. Otherwise, after a rebuffer with the
        // 5000 ms default, playback needs at least 5,000,000 us buffered.
        return minBufferUs <= 0 || bufferedDurationUs >= minBufferUs;
    }
    @Override
    public boolean shouldContinueLoading(final long playbackPositionUs, final long bufferedDurationUs, final float playbackSpeed) {
        // Loading is judged by bytes the allocator holds, not by bufferedDurationUs or playback
        // position.
        int bufferedTotal = mAllocator.getTotalBytesAllocated();
        if(mTargetBufferSize == mMaxBufferSize && mTargetBufferSize > bufferedTotal) {
            // can't create mTargetBufferSize amount of memory
            if(mRuntime.totalMemory() >= mRuntime.maxMemory()) {
                mTargetBufferSize = bufferedTotal;
                mAllocator.setTargetBufferSize(mTargetBufferSize);
            }
        }
        boolean wasBuffering = mIsBuffering;
        // Loading continues only while allocated bytes are strictly below the target. The previous
        // value is kept so the priority task is added or removed only on a change.
        mIsBuffering = bufferedTotal < mTargetBufferSize;
        if (mPriorityTaskManager != null && mIsBuffering != wasBuffering) {
            if (mIsBuffering) {
                mPriorityTaskManager.add(C.PRIORITY_PLAYBACK);
            } else {
                mPriorityTaskManager.remove(C.PRIORITY_PLAYBACK);
            }
        }
        return mIsBuffering;
    }
    private void reset(final boolean resetAllocator) {
        mTargetBufferSize = 13107200;
        if (mPriorityTaskManager != null && mIsBuffering) {
            mPriorityTaskManager.remove(C.PRIORITY_PLAYBACK);
        }
        mIsBuffering = false;
        // onPrepared passes false so allocations survive preparation, while onStopped and
        // onReleased free them.
        if (resetAllocator) {
            mAllocator.reset();
        }
    }
    @Override
    public long getBackBufferDurationUs() {
        // No back buffer is kept, so media behind the playback position is not retained.
        return 0L;
    }
    @Override
    public boolean retainBackBufferFromKeyframe() {
        return false;
    }
}
