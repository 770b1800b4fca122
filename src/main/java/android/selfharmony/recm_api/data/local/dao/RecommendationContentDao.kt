/*
 * Stores, reads and deletes the cached recommendation rows by screen key; a row that conflicts on
 * insert replaces the one stored.
 */
package android.selfharmony.recm_api.data.local.dao

import android.selfharmony.recm_api.data.local.model.RecommendationContent
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecommendationContentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addRecommendationContent(content: RecommendationContent)

    /**
     * Null when no row has this screen key; at most one row comes back, whereas the query below
     * returns every row for the key.
     */
    @Query("SELECT * FROM RecommendationContent WHERE screenKey = :screenKey  LIMIT 1")
    fun getLastRecommendationContent(screenKey: String): RecommendationContent?

    @Query("SELECT * FROM RecommendationContent WHERE screenKey = :screenKey")
    fun getRecommendationContent(screenKey: String): List<RecommendationContent>

    @Query("DELETE FROM RecommendationContent WHERE screenKey = :screenKey")
    fun clearRecommendationContent(screenKey: String)

    /**
     * Removes the rows of every screen key; the overload above removes only one key's rows.
     */
    @Query("DELETE FROM RecommendationContent")
    fun clearRecommendationContent()
}
