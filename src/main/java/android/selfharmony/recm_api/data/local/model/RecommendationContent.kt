/*
 * Room entity that stores one optional JSON string per screenKey. The unique index allows at most
 * one row for each key.
 */
package android.selfharmony.recm_api.data.local.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(indices = [Index(value = ["screenKey"], unique = true)])
data class RecommendationContent(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val screenKey: String,
    val jsonValue: String?,
)
