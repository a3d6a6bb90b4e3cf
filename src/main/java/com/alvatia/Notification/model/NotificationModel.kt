/*
 * Holds one notification. The no-argument constructor leaves the text fields unset, so reading one
 * before it is assigned throws, while the full constructor sets every field.
 */
package com.alvatia.Notification.model

class NotificationModel {
    var id: Int = 0

    lateinit var title: String
    lateinit var body: String
    lateinit var date: String
    lateinit var image: String
    lateinit var screen: String
    var checked: Int = 0

    constructor()

    constructor(id: Int, title: String, body: String, date: String, image: String,screen: String, notificationChecked: Int)  {
        this.id = id
        this.title = title
        this.body = body
        this.date = date
        this.image = image
        this.screen = screen
        this.checked = notificationChecked
    }
}
