/*
 * Pure conversions between column values and model types, with no state of their own, so
 * AlbumDao_Impl can simply create one instance. Album types, codecs and storage roots are only
 * read back here. AlbumDao_Impl writes the album type itself as its constant name, which
 * albumTypeStrToAlbumType can read.
 */
package ru.telvolin.music.userscontentstorage.database.converters

import java.util.Date
import ru.telvolin.music.users_content_storage_api.models.AlbumType
import ru.telvolin.music.users_content_storage_api.models.AvailableType
import ru.telvolin.music.users_content_storage_api.models.Codec
import ru.telvolin.music.users_content_storage_api.models.LikeOperation
import ru.telvolin.music.users_content_storage_api.models.StorageRoot
import ru.telvolin.music.users_content_storage_api.models.StorageType
import ru.telvolin.music.users_content_storage_api.models.TrackOperation

/**
 * Column conversions of the users' content database: dates as epoch milliseconds, enums by
 * constant name (track operations by ordinal); SQL NULL stays null both ways.
 */
class Converters {

    /**
     * The stored Long counts milliseconds since the epoch, so 1000 reads back as one second past
     * it.
     */
    fun fromTimestamp(value: Long?): Date? = value?.let(::Date)

    fun dateToTimestamp(date: Date?): Long? = date?.time

    /**
     * valueOf throws IllegalArgumentException when the stored text matches no constant name
     * exactly, case included.
     */
    fun storageTypeStrToStorageType(value: String?): StorageType? = value?.let { StorageType.valueOf(it) }

    fun storageTypeToStorageTypeStr(value: StorageType?): String? = value?.name

    fun availableTypeStrToAvailableType(value: String?): AvailableType? = value?.let { AvailableType.valueOf(it) }

    fun availableTypeToAvailableTypeStr(value: AvailableType?): String? = value?.name

    fun albumTypeStrToAlbumType(value: String?): AlbumType? = value?.let { AlbumType.valueOf(it) }

    fun codecStrToCodec(value: String?): Codec? = value?.let { Codec.valueOf(it) }

    fun storageRootStrToStorageRoot(value: String?): StorageRoot? = value?.let { StorageRoot.valueOf(it) }

    fun likeOperationStringToLikeOperationType(value: String?): LikeOperation.Type? =
        value?.let { LikeOperation.Type.valueOf(it) }

    fun likeOperationTypeToLikeOperationStringRepresentationCombined(value: LikeOperation.Type?): String? = value?.name

    /**
     * Reads by position in the constant list, so 0 gives the first constant and 1 the second. An
     * int at or beyond the constant count throws ArrayIndexOutOfBoundsException. Reordering the
     * constants changes the meaning of rows already stored.
     */
    fun trackOperationIntToTrackOperationType(value: Int?): TrackOperation.Type? =
        value?.let { TrackOperation.Type.values()[it] }

    fun trackOperationTypeToTrackOperationInt(value: TrackOperation.Type?): Int? = value?.ordinal
}
