/*
 * Rebuilds parcelled objects of several library types from a Parcel, with the type chosen by an
 * integer id fixed when the creator is built. createFromParcel either hands the parcel to the
 * type's own parcel constructor or reads the values one by one and assigns them. newArray returns
 * a typed array of nulls for the same id. A Parcel is read in sequence, so each branch must read
 * values in the order they were written, or every later value shifts. Ids 0 to 28 have their own
 * branches, and any other id falls to the Lottie saved-state branch in both methods.
 */
package androidx.versionedparcelable

import android.os.Parcel
import android.os.Parcelable

import androidx.media3.extractor.metadata.flac.VorbisComment
import androidx.media3.extractor.metadata.icy.IcyHeaders
import androidx.media3.extractor.metadata.icy.IcyInfo
import androidx.media3.extractor.metadata.id3.ApicFrame
import androidx.media3.extractor.metadata.id3.BinaryFrame
import androidx.media3.extractor.metadata.id3.ChapterFrame
import androidx.media3.extractor.metadata.id3.ChapterTocFrame
import androidx.media3.extractor.metadata.id3.CommentFrame
import androidx.media3.extractor.metadata.id3.GeobFrame
import androidx.media3.extractor.metadata.id3.InternalFrame
import androidx.media3.extractor.metadata.id3.MlltFrame
import androidx.media3.extractor.metadata.id3.PrivFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import androidx.media3.extractor.metadata.id3.UrlLinkFrame
import androidx.media3.extractor.metadata.mp4.MotionPhotoMetadata
import androidx.media3.extractor.metadata.mp4.SlowMotionData
import androidx.media3.extractor.metadata.mp4.SmtaMetadataEntry
import androidx.media3.extractor.metadata.scte35.PrivateCommand
import androidx.media3.extractor.metadata.scte35.SpliceInsertCommand
import androidx.media3.extractor.metadata.scte35.SpliceNullCommand
import androidx.media3.extractor.metadata.scte35.SpliceScheduleCommand
import androidx.media3.extractor.metadata.scte35.TimeSignalCommand
import androidx.navigation.NavBackStackEntryState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.airbnb.lottie.LottieAnimationView
import com.google.common.collect.ImmutableList

/**
 * One instance serves one type: classId picks both the object built in createFromParcel and the
 * element type in newArray.
 */
class MultiParcelCreator(private val classId: Int) : Parcelable.Creator<Any> {

    /**
     * Branches that only pass the parcel to a constructor forward it as is, even when it is null,
     * while branches that read fields use !! and throw NullPointerException on a null parcel.
     */
    override fun createFromParcel(parcel: Parcel?): Any {

        return when (classId) {
            0    -> {
                ParcelImpl(parcel)
            }
            1    -> {
                VorbisComment(parcel)
            }
            2    -> {
                IcyHeaders(parcel)
            }
            3    -> {
                IcyInfo(parcel)
            }
            4    -> {
                ApicFrame(parcel)
            }
            5    -> {
                BinaryFrame(parcel)
            }
            6    -> {
                ChapterFrame(parcel)
            }
            7    -> {
                ChapterTocFrame(parcel)
            }
            8    -> {
                CommentFrame(parcel)
            }
            9    -> {
                GeobFrame(parcel)
            }
            10   -> {
                InternalFrame(parcel)
            }
            11   -> {
                MlltFrame(parcel)
            }
            12   -> {
                PrivFrame(parcel)
            }
            13   -> {
                // Reads a non-null string, then a string that may be null, then a string array
                // that must be non-null, and copies the array into an ImmutableList.
                TextInformationFrame(
                    parcel?.readString()!!,
                    parcel.readString(),
                    ImmutableList.copyOf<String>(parcel.createStringArray()!!)
                )
            }
            14   -> {
                UrlLinkFrame(parcel)
            }
            15   -> {
                MotionPhotoMetadata(parcel)
            }

            16   -> {
                // The segment list is read into a fresh ArrayList with Segment's class loader so
                // its elements can be resolved.
                val segments = ArrayList<SlowMotionData.Segment>()
                parcel!!.readList(segments, SlowMotionData.Segment::class.java.classLoader)
                SlowMotionData(segments)
            }
            17   -> {
                // Reads two longs and then an int, passed to the constructor in that order.
                SlowMotionData.Segment(parcel!!.readLong(), parcel.readLong(), parcel.readInt())
            }
            18   -> {
                SmtaMetadataEntry(parcel)
            }
            19   -> {
                PrivateCommand(parcel)
            }
            20   -> {
                SpliceInsertCommand(parcel)
            }
            21   -> {
                // Nothing is read, so no bytes of the parcel are consumed for this id.
                SpliceNullCommand()
            }
            22   -> {
                SpliceScheduleCommand(parcel)
            }
            23   -> {
                // Reads two longs in sequence as the two constructor arguments.
                TimeSignalCommand(parcel?.readLong()!!, parcel.readLong())
            }
            24   -> {
                // Builds a different VorbisComment class from the one at id 1, so its package is
                // written out in full to avoid the import clash.
                androidx.media3.extractor.metadata.vorbis.VorbisComment(parcel)
            }
            25   -> {
                NavBackStackEntryState(parcel!!)
            }


            26   -> {
                // Reads three ints, and the last becomes a boolean that is true only when it
                // equals 1; for example, 0 or 2 both give false.
                LinearLayoutManager.SavedState().apply {
                    mAnchorPosition = parcel?.readInt()!!
                    mAnchorOffset = parcel.readInt()
                    mAnchorLayoutFromEnd = parcel.readInt() == 1
                }
            }
            27   -> {

                StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem().apply {
                    mPosition = parcel?.readInt()!!
                    mGapDir = parcel.readInt()
                    mHasUnwantedGapAfter = parcel.readInt() == 1
                    // The span count controls the array: 3 allocates IntArray(3) and fills it from
                    // the parcel, while 0 or a negative count reads no values and leaves
                    // mGapPerSpan at its default.
                    val spansize = parcel.readInt()
                    if (spansize > 0) {
                        mGapPerSpan = IntArray(
                            spansize
                        )
                        parcel.readIntArray(mGapPerSpan)
                    }
                }
            }
            28   -> {

                StaggeredGridLayoutManager.SavedState().apply {
                    mAnchorPosition = parcel?.readInt()!!
                    mVisibleAnchorPosition = parcel.readInt()
                    // Each stored size is kept in its field and sizes its array; a size of 0 or
                    // less skips both allocation and reading for that array.
                    mSpanOffsetsSize = parcel.readInt()
                    if (mSpanOffsetsSize > 0) {
                        mSpanOffsets = IntArray(
                            mSpanOffsetsSize
                        )
                        parcel.readIntArray(mSpanOffsets)
                    }
                    mSpanLookupSize = parcel.readInt()
                    if (mSpanLookupSize > 0) {
                        mSpanLookup = IntArray(
                            mSpanLookupSize
                        )
                        parcel.readIntArray(mSpanLookup)
                    }
                    // These three flags are stored as ints, and each is true only for the value 1.
                    mReverseLayout = parcel.readInt() == 1
                    mAnchorLayoutFromEnd = parcel.readInt() == 1
                    mLastLayoutRTL = parcel.readInt() == 1
                    // readArrayList returns an untyped list, so the cast is unchecked, and a null
                    // list stays null because the target type is nullable.
                    @Suppress("UNCHECKED_CAST")
                    mFullSpanItems = parcel.readArrayList(
                        StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem::class.java.classLoader
                    ) as List<StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem>?
                }
            }

            else -> {
                // The parcel first goes to the SavedState constructor, then six values are read in
                // order: a string, a float, an int flag, a string and two ints.
                LottieAnimationView.SavedState(parcel).apply {
                    animationName = parcel!!.readString()
                    progress = parcel.readFloat()
                    isAnimating = parcel.readInt() == 1
                    imageAssetsFolder = parcel.readString()
                    repeatMode = parcel.readInt()
                    repeatCount = parcel.readInt()
                }
            }
        }

    }

    /**
     * Uses the same id mapping as createFromParcel and returns an array of the given size with
     * every slot null.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (classId) {
            0    -> arrayOfNulls<ParcelImpl>(size)
            1    -> arrayOfNulls<VorbisComment>(size)
            2    -> arrayOfNulls<IcyHeaders>(size)
            3    -> arrayOfNulls<IcyInfo>(size)
            4    -> arrayOfNulls<ApicFrame>(size)
            5    -> arrayOfNulls<BinaryFrame>(size)
            6    -> arrayOfNulls<ChapterFrame>(size)
            7    -> arrayOfNulls<ChapterTocFrame>(size)
            8    -> arrayOfNulls<CommentFrame>(size)
            9    -> arrayOfNulls<GeobFrame>(size)
            10   -> arrayOfNulls<InternalFrame>(size)
            11   -> arrayOfNulls<MlltFrame>(size)
            12   -> arrayOfNulls<PrivFrame>(size)
            13   -> arrayOfNulls<TextInformationFrame>(size)
            14   -> arrayOfNulls<UrlLinkFrame>(size)
            15   -> {
                arrayOfNulls<MotionPhotoMetadata>(size)
            }
            16   -> {
                arrayOfNulls<SlowMotionData>(size)
            }
            17   -> {
                arrayOfNulls<SlowMotionData.Segment>(size)
            }
            18   -> {
                arrayOfNulls<SmtaMetadataEntry>(size)
            }
            19   -> {
                arrayOfNulls<PrivateCommand>(size)
            }
            20   -> {
                arrayOfNulls<SpliceInsertCommand>(size)
            }
            21   -> {
                arrayOfNulls<SpliceNullCommand>(size)
            }
            22   -> {
                arrayOfNulls<SpliceScheduleCommand>(size)
            }
            23   -> {
                arrayOfNulls<TimeSignalCommand>(size)
            }
            24   -> {
                arrayOfNulls<androidx.media3.extractor.metadata.vorbis.VorbisComment>(size)
            }
            25   -> {
                arrayOfNulls<NavBackStackEntryState>(size)
            }
            26   -> {
                arrayOfNulls<LinearLayoutManager.SavedState>(size)
            }
            27   -> {
                arrayOfNulls<StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem>(size)
            }
            28   -> {
                arrayOfNulls<StaggeredGridLayoutManager.SavedState>(size)
            }

            else -> {
                // Matches the fallback in createFromParcel, so ids outside 0 to 28 get Lottie
                // saved-state arrays.
                arrayOfNulls<LottieAnimationView.SavedState>(size)
            }
        }
    }
}
