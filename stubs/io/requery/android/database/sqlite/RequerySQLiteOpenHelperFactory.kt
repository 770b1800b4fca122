package io.requery.android.database.sqlite

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/**
 * Stand-in for requery's sqlite-android open-helper factory (that SQLite build is served by no
 * registry here): it opens the database with the platform's own SQLite, through androidx's
 * framework helper factory.
 */
class RequerySQLiteOpenHelperFactory : SupportSQLiteOpenHelper.Factory {

    private val framework = FrameworkSQLiteOpenHelperFactory()

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        framework.create(configuration)
}
