package com.alvatia.Notification.model

import android.support.v7.util.DiffUtil

/**
 * Diffs two notification lists: rows are the same notification when their ids match, and
 * unchanged when every shown field and the checked flag match too.
 */
class NotificationUtilCallback(private val oldList: List<NotificationModel>,
                               private val newList: List<NotificationModel>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.title == newItem.title &&
                oldItem.body == newItem.body &&
                oldItem.date == newItem.date &&
                oldItem.image == newItem.image &&
                oldItem.screen == newItem.screen &&
                oldItem.checked == newItem.checked
    }
}
