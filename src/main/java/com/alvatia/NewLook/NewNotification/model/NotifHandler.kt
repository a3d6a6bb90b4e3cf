/*
 * Keeps notifications in a local SQLite table through SQLiteOpenHelper, which creates the table on
 * first open and drops and recreates it when DATABASE_VERSION changes. addNotification inserts one
 * row, updateNotification rewrites a row by id, getTimeWiseNotifications reads rows on one side of
 * an epoch value, and notificationsCount counts the stored rows. Reads map columns by position
 * into NotifModel, so they rely on the column order set in onCreate. All methods share the
 * helper's database handle.
 */
package com.alvatia.NewLook.NewNotification.model

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import java.util.ArrayList

class NotifHandler(context: Context?) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        private const val DATABASE_NAME = "notificationManager"
        private const val DATABASE_VERSION = 3
        private const val KEY_ID = "id"
        private const val KEY_TITLE = "title"
        private const val KEY_BODY = "BODY"
        private const val KEY_IMAGE = "IMAGE"
        private const val KEY_SCREEN = "SCREEN"
        private const val KEY_DATE = "DATE"
        private const val KEY_IS_CHECKED = "IS_CHECKED"
        private const val TABLE_NOTIFICATIONS = "notifications"
        /**
         * The operator and its trailing space are built in, so appending the epoch gives a full
         * condition such as "DATE < 1000".
         */
        private const val KEY_DATE_LESSER="DATE < "
        private const val KEY_DATE_GREATER="DATE > "
    }

    /**
     * Runs SELECT * and reads the row count from the cursor, so it returns 0 for an empty table
     * and does not filter by date or checked state.
     */
    val notificationsCount: Int
        get() {
            val readableDatabase = this.readableDatabase
            val rawQuery =
                    readableDatabase.rawQuery("SELECT  * FROM " + "notifications", null)
            val count = rawQuery.getCount()
            rawQuery.close()
            return count
        }


    /**
     * The id column is AUTOINCREMENT, so SQLite assigns ids on insert. The column order here sets
     * the positional indexes that getTimeWiseNotifications reads.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE " + TABLE_NOTIFICATIONS + "(" +
                KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                KEY_TITLE + " TEXT, " +
                KEY_BODY + " TEXT, " +
                KEY_IMAGE + " TEXT, " +
                KEY_SCREEN + " TEXT, " +
                KEY_DATE + " TEXT, " +
                KEY_IS_CHECKED + " INTEGER " +
                ")")
    }


    /**
     * Any version change, such as a move to version 3, deletes every stored notification, because
     * the table is dropped instead of migrated.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATIONS)
        onCreate(db)
    }

     /**
      * The model's id is not written, so SQLite picks a new id and each call adds a row even when
      * the same model is passed twice. The database is closed once the insert is done.
      */
     fun addNotification(notification: NotifModel) {
        val db = writableDatabase
        val values = ContentValues()
        values.put(KEY_TITLE, notification.title)
        values.put(KEY_BODY, notification.body)
        values.put(KEY_DATE, notification.date)
        values.put(KEY_IMAGE, notification.image)
        values.put(KEY_SCREEN, notification.screen)
        values.put(KEY_IS_CHECKED, notification.is_checked)

        db.insert(TABLE_NOTIFICATIONS, null, values)
        db.close()
    }

    /**
     * Overwrites every stored column of the row whose id matches notificationModel.id and returns
     * the number of rows changed, which is 0 when no row has that id.
     */
    fun updateNotification(notificationModel: NotifModel): Int {
        val writableDatabase = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_TITLE, notificationModel.title)
        values.put(KEY_BODY, notificationModel.body)
        values.put(KEY_DATE, notificationModel.date)
        values.put(KEY_IMAGE, notificationModel.image)
        values.put(KEY_SCREEN, notificationModel.screen)
        values.put(KEY_IS_CHECKED, notificationModel.is_checked)
        return writableDatabase.update(
                TABLE_NOTIFICATIONS,
                values,
                "id = ?",
                arrayOf(notificationModel.id.toString())
        )
    }

    /**
     * Builds the filter from the flag. With epoch 1000 and greater true, the query reads "WHERE
     * DATE > 1000 ORDER BY DATE DESC". The comparison is strict, so a row whose DATE equals the
     * epoch is left out on both sides.
     */
    fun getTimeWiseNotifications(epoch: Long,greater:Boolean):List<NotifModel>{
        val arrayList = ArrayList<NotifModel>()
        val str = if (greater) { KEY_DATE_GREATER } else { KEY_DATE_LESSER }
        val str2 =
            "SELECT " +
                    " * FROM " + TABLE_NOTIFICATIONS +
                    " WHERE " + str + epoch+
                    " ORDER BY " + KEY_DATE +  " DESC "
        val rawQuery = this.writableDatabase.rawQuery(str2, null)

        // moveToFirst is false when no row matches, so the method returns an empty list.
        if (rawQuery.moveToFirst()) {
            do {
                val notificationModel = NotifModel()
                // Indexes follow the CREATE TABLE order: id 0, title 1, body 2, image 3, screen 4,
                // DATE 5, is_checked 6.
                notificationModel.id = rawQuery.getString(0).toInt()
                notificationModel.title = rawQuery.getString(1)
                notificationModel.body = rawQuery.getString(2)
                notificationModel.date = rawQuery.getString(5)
                notificationModel.image = rawQuery.getString(3)
                notificationModel.screen = rawQuery.getString(4)
                notificationModel.is_checked = rawQuery.getInt(6)
                arrayList.add(notificationModel)
            } while (rawQuery.moveToNext())
        }
        // The cursor is closed before returning, and every row has already been copied into
        // models.
        rawQuery.close()
        return arrayList
    }


}
