package android.selfharmony.recm_api.data.local

import android.selfharmony.recm_api.data.local.dao.RecommendationContentDao
import android.selfharmony.recm_api.data.local.model.RecommendationContent
import androidx.room.Database
import androidx.room.RoomDatabase

/** Cache of the recommendation shelves, one JSON value per screen key ("recommendations_database"). */
@Database(entities = [RecommendationContent::class], version = 2, exportSchema = false)
abstract class RecmDatabase : RoomDatabase() {
    abstract fun getRecmDao(): RecommendationContentDao
}
