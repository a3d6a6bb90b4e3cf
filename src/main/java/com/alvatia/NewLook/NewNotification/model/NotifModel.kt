/*
 * Holds one notification as mutable fields that default to empty strings and zero. A no-arg
 * instance can be filled one field at a time, as the database reads do, or all at once by the full
 * constructor.
 */
package com.alvatia.NewLook.NewNotification.model

class NotifModel {
    var title: String = ""
    var body: String = ""
    var date: String = ""
    var image: String = ""
    var screen: String = ""
    var notificationType: String = ""
    var id = 0
    var is_checked = 0


    constructor()

    constructor(
        id: Int,
        title: String,
        body: String,
        date: String,
        image: String,
        screen: String,
        is_checked: Int
    ) : this() {
        this.id = id
        this.title = title
        this.body = body
        this.date = date
        this.image = image
        this.is_checked = is_checked
        this.screen = screen
    }

    /**
     * notificationType has no column in the notifications table, so only this constructor ever
     * sets it.
     */
    constructor(notificationType: String) : this() {
        this.notificationType = notificationType
    }

}
