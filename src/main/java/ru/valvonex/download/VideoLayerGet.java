/*
 * Fetches a video descriptor and reshapes it for downloading. Each quality's files are filtered,
 * ordered by format priority, optionally reduced to one per quality level, ordered by quality, and
 * given a size. A size comes from the file itself or from a bytes-per-duration rate, taken from a
 * cache or a fixed table. The cache is static and concurrent, so a rate learned for one format is
 * reused by later files and videos on any thread. Control runs from getVideoDescriptorForDownload
 * through prepareVideoDescriptor to fillFileSizes.
 */
package ru.valvonex.download;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.valvonex.constants.AppConfiguration;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.descriptor.VideoDescriptorRetriever;
import ru.valvonex.mapi.light.RpcContextFactory;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.models.format.DashWidevine;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.format.Mp4;
import ru.valvonex.models.player.downloads.PlayerMediaFormatPriorities;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.models.user.User;
import ru.valvonex.tools.RequestSignatureKeysHolder;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.Checker;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.ExceptionsUtils;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.Transform;

public class VideoLayerGet {

  /**
   * Learned bytes per unit of duration, keyed by format; an entry is added only when a measured
   * size gives a positive rate.
   */
  private static final Map<MediaFormat, Long> BITRATE_FOR_FORMAT = new ConcurrentHashMap<>();

  /**
   * Fallback rates used when no size can be measured; formats missing from this table get a rate
   * of 0.
   */
  private static final Map<MediaFormat, Long> BITRATE_FOR_FORMAT_HARDCODE = new HashMap<MediaFormat, Long>() {{
    //Video/Audio
    put(Mp4.HD_1080, 671538L);
    put(Mp4.HD_720, 352301L);
    put(Mp4.SUPER_HIGH, 215970L);
    put(Mp4.HIGH, 126206L);
    put(Mp4.LOW, 64476L);

    //DRM Video/Audio
    put(DashWidevine.HD_1080, 672276L);
    put(DashWidevine.HD_720, 353159L);
    put(DashWidevine.SUPER_HIGH, 241218L);
    put(DashWidevine.HIGH, 155015L);
    put(DashWidevine.LOW, 78453L);
  }};

  /**
   * The master-session context is built with the base app version, and then the caller's actual
   * version, the subsite from versionInfo and the content id are written over it.
   */
  public static RpcContext createRpcContext(int currentAppVersion, VersionInfo versionInfo, User user, int videoId) {
    final RpcContext rpcContext = RpcContextFactory.createWithMasterSession(AppConfiguration.getBaseAppVersion(),
        26616, 923, user, videoId);
    rpcContext.actualAppVersion = currentAppVersion;
    rpcContext.actualSubsiteId = versionInfo.subsite_id;
    rpcContext.versionInfo = versionInfo;
    rpcContext.contentid = videoId;
    return rpcContext;
  }

  private static void fillFileSizes(int duration, MediaFile[] qualityFiles) {
    if (qualityFiles != null) {
      for (MediaFile file : qualityFiles) {
        // Every file is assumed to have a MediaFormat; any other format makes this cast throw
        // ClassCastException.
        final MediaFormat format = (MediaFormat) file.getContentFormat();
        if (file.size_in_bytes > 0) {
          file.size = file.size_in_bytes;
        } else {
          Long fileSizeBytes = BITRATE_FOR_FORMAT.get(format);
          if (fileSizeBytes == null) {
            // size_in_bytes is already known to be 0 here, so getSize falls back to file.size or,
            // for Mp4, a network lookup.
            final long size = getSize(file, format);
            if (size > 0 && duration > 0) {
              // Integer division truncates: 3,000,050 bytes over a duration of 100 gives a rate of
              // 30,000, and the size stored below becomes 3,000,000.
              fileSizeBytes = size / duration;
              if (fileSizeBytes > 0) {
                BITRATE_FOR_FORMAT.put(format, fileSizeBytes);
              }
            } else {
              fileSizeBytes = getBitrateHardcode(format);
            }
          }
          // A duration of 0 always yields a size of 0, whatever the rate.
          file.size = fileSizeBytes * duration;
        }
      }
    }
  }

  private static long getBitrateHardcode(MediaFormat format) {
    final Long bitrate = BITRATE_FOR_FORMAT_HARDCODE.get(format);
    return bitrate == null ? 0 : bitrate;
  }

  private static long getSize(MediaFile file, ContentFormatBased format) {
    if (file.size_in_bytes > 0) {
      return file.size_in_bytes;
    }
    if (file.size > 0) {
      return file.size;
    }
    // The class must equal Mp4 exactly, so subclasses of Mp4 get no network lookup.
    if (format.getContentFormat().getClass() == Mp4.class) {
      return NetworkUtils.getSize(file.url);
    }
    return 0;
  }

  @NonNull
  public static Pair<VideoDescriptor, ErrorObject> getVideoDescriptorForDownload(boolean fillInAllSizes, boolean isDrmSupport, int videoId, int sourceVersion, boolean allLangs) {
    try {
      final Pair<VideoDescriptor, ErrorObject> desc = VideoDescriptorRetriever.getVideoDescriptor(videoId, sourceVersion, false, RequestSignatureKeysHolder.getDefaultKeys(), null, allLangs);
      if (desc.first != null) {
        return new Pair<>(prepareVideoDescriptor(desc.first, fillInAllSizes, isDrmSupport), null);
      } else {
        if (desc.second != null) {
          L.l4("Couldn't retrieve video descriptor for download! Mapi error: " + desc.second);
        } else {
          L.l4("Couldn't retrieve video descriptor for download!");
        }
      }
      return desc;
    } catch (Exception ex) {
      Assert.fail("Couldn't retrieve video descriptor for download!", ex);
      return new Pair<>(null, new ErrorObject(ExceptionsUtils.getIviTrace(ex)));
    }
  }

  /**
   * Key for deduplication: files sharing a quality level count as duplicates.
   */
  private static final Transform<MediaFile, Object> UNIQUE_QUALITY = obj -> getQualityLevel(obj);
  private static final Comparator<Quality> QUALITY_COMPARATOR = (q1, q2) -> compareContentQualities(q1, q2);
  private static final Comparator<MediaFile> BY_QUALITY_COMPARATOR = (q1, q2) -> compareMediaFileQualities(q1, q2);

  private static final Checker<MediaFile> EXCLUDED_TO_DOWNLOAD_CHECKER = VideoLayerGet::isNotExcludedFromDownload;

  private static boolean isNotExcludedFromDownload(MediaFile f) {
    final ContentFormat format = f.getContentFormat();
    // A file with no format is treated as excluded.
    if (format == null) {
      return false;
    }
    return !ArrayUtils.containsInstance(PlayerMediaFormatPriorities.EXCLUDED_TO_DOWNLOAD, format.getClass());
  }

  private static VideoDescriptor prepareVideoDescriptor(VideoDescriptor videoDescriptor, boolean fillInAllSizes, boolean isDrmSupport) {
    if (videoDescriptor == null) return null;

    final Comparator comparator = (isDrmSupport ? PlayerMediaFormatPriorities.DOWNLOAD_PRIORITY_WITH_DRM : PlayerMediaFormatPriorities.DOWNLOAD_PRIORITY_WITHOUT_DRM).getComparator();
    // Holds every file seen before filtering, used only to describe them if nothing usable is
    // left.
    final List<MediaFile> allFiles = new ArrayList<>();
    for (DescriptorLocalization descriptorLocalization : videoDescriptor.localizations) {
      for (Quality quality : descriptorLocalization.qualities) {
        Collections.addAll(allFiles, quality.files);
        quality.files = ArrayUtils.filter(quality.files, EXCLUDED_TO_DOWNLOAD_CHECKER);
        if (quality.files != null) {
          // The priority sort must come before deduplication, because the order it sets decides
          // which file of each quality level is kept.
          Arrays.sort(quality.files, (f1, f2) -> {
            return comparator.compare(f1.getContentFormat(), f2.getContentFormat());
          });
          if (fillInAllSizes) {
            quality.files = ArrayUtils.filterUnique(quality.files, UNIQUE_QUALITY);
            if (quality.files == null) {
              Assert.fail("can't be null after filtering out unique");
            }
          }
          // Arrays.sort on objects is stable, so files at the same quality level keep their
          // priority order from the earlier sort.
          Arrays.sort(quality.files, BY_QUALITY_COMPARATOR);
          fillFileSizes(descriptorLocalization.duration, quality.files);
        }
      }

      // Qualities left without files are dropped, and a null result is treated as none left.
      descriptorLocalization.qualities = ArrayUtils.filter(descriptorLocalization.qualities, qualityFilter);
      if (descriptorLocalization.qualities != null) {
        Arrays.sort(descriptorLocalization.qualities, QUALITY_COMPARATOR);
      }
    }
    videoDescriptor.localizations = ArrayUtils.filter(videoDescriptor.localizations, localizationFilter);
    if (videoDescriptor.localizations == null) {
      // Assert.fail reports the problem, but the descriptor is still returned with its
      // localizations possibly null.
      Assert.fail("Empty qualities for download!"
          + "\n id: " + videoDescriptor.id
          + "\n title: " + videoDescriptor.title
          + "\n All inspected files:" + CollectionUtils.flatMap(allFiles, VideoLayerGet::describeContentFormat)
      );
    }
    return videoDescriptor;
  }

  /**
   * These are static fields declared after their use above, which works because they are read only
   * when the method runs, after class initialisation.
   */
  private static final Checker<Quality> qualityFilter = VideoLayerGet::hasFiles;
  private static final Checker<DescriptorLocalization> localizationFilter = VideoLayerGet::hasQualities;

  private static boolean hasFiles(Quality quality) {
    return ArrayUtils.notEmpty(quality.files);
  }

  private static boolean hasQualities(DescriptorLocalization descriptorLocalization) {
    return ArrayUtils.notEmpty(descriptorLocalization.qualities);
  }

  private static String describeContentFormat(MediaFile mediaFile) {
    final ContentFormat format = mediaFile.getContentFormat();
    if (format == null) {
      return "null";
    }
    return format.getClass().getSimpleName() + " " + format;
  }

  private static Object getQualityLevel(MediaFile f) {
    return ((MediaFormat) f.getContentFormat()).Quality;
  }

  private static int compareContentQualities(Quality qf, Quality qs) {
    // Ordinal differences sort ascending by the enum's declaration order.
    return qf.getContentQuality().ordinal() - qs.getContentQuality().ordinal();
  }

  private static int compareMediaFileQualities(MediaFile mf, MediaFile ms) {
    return ((MediaFormat) mf.getContentFormat()).Quality.ordinal() - ((MediaFormat) ms.getContentFormat()).Quality.ordinal();
  }

}
