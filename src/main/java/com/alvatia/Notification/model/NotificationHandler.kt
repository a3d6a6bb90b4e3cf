/*
 * Stores notifications in a single SQLite table and reads them back. The helper creates the table
 * on first open and, on a version upgrade, drops and recreates it, so stored rows are lost.
 * allNotifications turns each row into a NotificationModel by column position, notificationsCount
 * counts rows, and deleteAllNotifications empties the table while keeping its schema.
 */
package com.alvatia.Notification.model

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class NotificationHandler(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {

        // The column order here fixes the indexes that allNotifications reads: id 0, title 1, body
        // 2, image 3, screen 4, date 5.
        val TABLE_CONTACTS = ("CREATE TABLE " + TABLE_NOTIFICATIONS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_TITLE + " TEXT,"
                + KEY_BODY + " TEXT,"
                + KEY_IMAGE + " TEXT,"
                + KEY_SCREEN + " TEXT,"
                + KEY_DATE + " TEXT" + ")")
        db.execSQL(TABLE_CONTACTS)
    }

    /**
     * Runs when the stored version is below DATABASE_VERSION, and every existing notification is
     * discarded.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NOTIFICATIONS")
        // Create tables again
        onCreate(db)
    }

    companion object {

        // Database Version
        private const val DATABASE_VERSION = 3

        // Database Name
        private const val DATABASE_NAME = "notificationManager"

        // Notifications table name
        private const val TABLE_NOTIFICATIONS = "notifications"

        // Notifications table column names
        private const val KEY_ID = "id"
        private const val KEY_TITLE = "title"
        private const val KEY_BODY = "BODY"
        private const val KEY_IMAGE = "IMAGE"
        private const val KEY_SCREEN = "SCREEN"
        private const val KEY_DATE = "DATE"

        private const val KEY_DATE_GREATER = "DATE > "

        private const val KEY_DATE_LESSER = "DATE < "
    }


    val allNotifications: List<NotificationModel> get() {
        val notificationList = ArrayList<NotificationModel>()
        // Select All Query
        val selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATIONS

        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                val notificationModel = NotificationModel()
                // The INTEGER PRIMARY KEY is read as text and parsed back, so "7" becomes 7.
                notificationModel.id = Integer.parseInt(cursor.getString(0))
                notificationModel.title = cursor.getString(1)
                notificationModel.body = cursor.getString(2)
                // The indexes follow table order, not assignment order, so date is the last
                // column, 5. checked has no column and stays 0.
                notificationModel.date = (cursor.getString(5))
                notificationModel.image = (cursor.getString(3))
                notificationModel.screen = (cursor.getString(4))
                // Adding notification to list
                notificationList.add(notificationModel)
            } while (cursor.moveToNext())
        }

        // return notification list
        cursor.close()
        return notificationList
    }

    val notificationsCount: Int get() {
        val countQuery = "SELECT  * FROM " + TABLE_NOTIFICATIONS
        val db = this.readableDatabase
        val cursor = db.rawQuery(countQuery, null)

        // The count comes from a cursor over every row, not from SQL COUNT.
        val count = cursor.count
        cursor.close()

        // return count
        return count
    }

    /**
     * Removes every row but keeps the table, so later reads return an empty list and a count of 0.
     */
    fun deleteAllNotifications() {
        val countQuery = "DELETE FROM " + TABLE_NOTIFICATIONS
        val db = this.readableDatabase
        db.execSQL(countQuery)
    }
}
