package ru.valvonex.download.utils;

import androidx.annotation.NonNull;

import java.util.Comparator;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.models.DownloadErrorType;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.utils.Assert;

public class OfflineUtils {
    public static boolean sIsMockedSupported;

    public static final Comparator<OfflineFile> TIMESTAMP_COMPARATOR = (file1, file2) -> compareByTimestamp(file1, file2);

    public static void assertHasUser(OfflineFile offlineFile) {
        // Passes with a positive userId or with isVerimatrixUser set. It asserts only and changes
        // no result.
        Assert.assertTrue("file userId is absent", (offlineFile.userId > 0 || offlineFile.isVerimatrixUser));
    }

    /**
     * Есть ли возможность воспроизведения файла.
     *
     * @param offlineFile      - рассматриваемый файл
     * @param isAvailableForUser - можно ли скачать этот файл пользователю с его платным контентом?
     * @param sdCardAvailable  - можно ли с sd card?
     * @return можно?
     */
    private static boolean canToPlay(@NonNull OfflineFile offlineFile, boolean isAvailableForUser, long currentTime, boolean sdCardAvailable) {
        // A file with episodes is never directly playable here. Every listed condition must hold.
        return offlineFile != null
                && offlineFile.isDownloaded
                && !offlineFile.isError
                && offlineFile.notExpired()
                && offlineFile.Episodes.isEmpty()
                && isAvailableForUser(offlineFile, isAvailableForUser, currentTime)
                && isLocalFileValid(offlineFile, sdCardAvailable);
    }

    /**
     * Можно ли воспроизводить файл?
     *
     * @param offlineFile      - рассматриваемый файл
     * @param isAvailableForUser - можно ли скачать этот файл пользователю с его платным контентом?
     * @param isCasting        - идет ли воспроизведение на внешнем девайсе?
     * @param sdCardAvailable  - можно ли с sd card?
     * @return тип ограничения
     */
    public static CanNotPlayStatus getCanNotPlayStatus(OfflineFile offlineFile, long currentTime, boolean isAvailableForUser, boolean isCasting, boolean sdCardAvailable, boolean subsRent) {
        if (offlineFile == null) return CanNotPlayStatus.UNKNOWN;
        // Checks run in priority order, so reordering them changes which status the user sees.
        // Auth and SD-removal checks apply only to single files.
        if (canToPlay(offlineFile, isAvailableForUser, currentTime, sdCardAvailable) && !isCasting) return CanNotPlayStatus.NOT_ERROR;

        boolean hasSeries = !offlineFile.Episodes.isEmpty();

        if (!hasSeries) {
            if (!isAvailableForUser(offlineFile, isAvailableForUser, currentTime)) return CanNotPlayStatus.NEED_AUTH_ERROR;
            if (offlineFile.isOnSdCard && !sdCardAvailable) return CanNotPlayStatus.SD_CARD_REMOVED_ERROR;
        }
        // Series return here, so casting, network or expiry statuses are never reported for them.
        if (hasSeries) return CanNotPlayStatus.SHOW_SERIES_CATALOG;
        if (!offlineFile.isDownloaded && !offlineFile.isError) return CanNotPlayStatus.NOTHING;
        if (isCasting) return CanNotPlayStatus.UNAVAILABLE_WHILE_CASTING;
        if (offlineFile.isError) {
            if (offlineFile.lastExceptionType == DownloadErrorType.WIFI_ONLY_ERROR) {
                return CanNotPlayStatus.WIFI_ONLY;
            }
            if (offlineFile.lastExceptionType == DownloadErrorType.NETWORK_ERROR) {
                return CanNotPlayStatus.NO_NETWORK;
            }
        }
        // An AVOD or SVOD file with subsRent is reported playable even when expired.
        if ((offlineFile.hasAvod() || offlineFile.hasSvod()) && subsRent) return CanNotPlayStatus.NOT_ERROR;

        if (offlineFile.isExpired) {
            // TVOD takes priority over EST. Any other expired file is reported as SVOD.
            if (ContentPaidType.hasTvod(offlineFile.content_paid_types)) return CanNotPlayStatus.TVOD_ERROR;
            if (ContentPaidType.hasEst(offlineFile.content_paid_types)) return CanNotPlayStatus.EST_ERROR;
            return CanNotPlayStatus.SVOD_ERROR;
        }
        return CanNotPlayStatus.UNKNOWN;
    }

    /**
     * Доступен ли файл для воспроизведения?
     *
     * @param offlineFile      - рассматриваемый файл
     * @param isAvailableForUser - можно ли скачать этот файл пользователю с его платным контентом?
     * @param sdCardAvailable  - можно ли с sd card?
     * @return доступен?
     */
    public static boolean isAvailable(OfflineFile offlineFile, boolean isAvailableForUser, long currentTime, boolean sdCardAvailable, boolean subsRent) {
        // The developer option bypasses every check, including the null check.
        if (GeneralConstants.DevelopOptions.sSkipExpireCheckForDownloads) {
            return true;
        }

        if (offlineFile != null) {
            if (!offlineFile.Episodes.isEmpty()) {
                // Series are judged only by expiry and the subscription override; user and
                // local-file checks are skipped.
                return !offlineFile.isExpired || (offlineFile.hasAvod() || offlineFile.hasSvod()) && subsRent;
            }
            return (!offlineFile.isExpired || (offlineFile.hasAvod() || offlineFile.hasSvod()) && subsRent)
                    && isAvailableForUser(offlineFile, isAvailableForUser, currentTime)
                    && (!offlineFile.isDownloaded || isLocalFileValid(offlineFile, sdCardAvailable));
        }
        return false;
    }

    /**
     * Можно ли скачать этот файл пользователю.
     *
     * @param offlineFile      - рассматриваемый файл
     * @param isAvailableForUser - можно ли скачать этот файл пользователю с его платным контентом?
     * @return можно?
     */
    public static boolean isAvailableForUser(OfflineFile offlineFile, boolean isAvailableForUser, long currentTime) {
        // currentTime is not used. The result is the caller's flag, after the user assertion.
        assertHasUser(offlineFile);
        return isAvailableForUser;
    }

    /**
     * Скачан ли файл на девайс и выполняются все условия, связанные с ним.
     *
     * @param offlineFile     - рассматриваемый файл
     * @param sdCardAvailable - можно ли с sd card?
     * @return можно?
     */
    public static boolean isLocalFileValid(OfflineFile offlineFile, boolean sdCardAvailable) {
        // A file stored on the SD card is valid only while the card is available.
        return offlineFile != null
                && offlineFile.getSelectedLocalizationFile() != null
                && offlineFile.getSelectedLocalizationFile().isLocal
                && offlineFile.getSelectedLocalizationFile().url != null
                && (!offlineFile.isOnSdCard || sdCardAvailable);
    }

    /**
     * Сравнение двух файлов.
     *
     * @param offlineFile1 - первый
     * @param offlineFile2 - второй
     * @return some integer
     */
    private static int compareByTimestamp(OfflineFile offlineFile1, OfflineFile offlineFile2) {
        // Orders ascending by creation time. Long.compare avoids the overflow that subtracting
        // timestamps could cause.
        return Long.compare(offlineFile1.timestampCreation, offlineFile2.timestampCreation);
    }

    public enum CanNotPlayStatus {
        NOT_ERROR,
        NEED_AUTH_ERROR,
        SD_CARD_REMOVED_ERROR,
        TVOD_ERROR,
        EST_ERROR,
        SVOD_ERROR,
        SHOW_SERIES_CATALOG,
        //скачивание не началось
        NOTHING,
        //непонятная неизвестная ошибка
        UNKNOWN,
        NO_NETWORK,
        WIFI_ONLY,
        UNAVAILABLE_WHILE_CASTING
    }
}
