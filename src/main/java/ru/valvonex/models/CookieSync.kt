/*
 * Holds a titled expiry record and the SQL that creates and reads its table, whose title column is
 * declared UNIQUE.
 */
package ru.valvonex.models

class CookieSync(
    var title: String,
    var expireTimestamp: Long) {

    /**
     * Compares against wall-clock milliseconds, so expireTimestamp must be epoch milliseconds; an
     * equal time still counts as not expired.
     */
    fun isExpired(): Boolean {
        return System.currentTimeMillis() > expireTimestamp
    }

    companion object {

        const val TABLE_COOKIE_SYNC = "adv_cookie_sync"
        const val COLUMN_COOKIE_TITLE = "title"
        const val COLUMN_COOKIE_EXPIRE_TIMESTAMP = "expire_timestamp"

        const val SQL_CREATE_IF_NOT_EXISTS =
            "CREATE TABLE IF NOT EXISTS $TABLE_COOKIE_SYNC " +
                    "($COLUMN_COOKIE_TITLE TEXT UNIQUE, $COLUMN_COOKIE_EXPIRE_TIMESTAMP INTEGER);"

        const val SQL_SELECT_ALL = "SELECT * FROM $TABLE_COOKIE_SYNC"
    }
}
