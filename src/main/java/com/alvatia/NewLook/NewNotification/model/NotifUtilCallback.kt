package com.alvatia.NewLook.NewNotification.model

import android.support.v7.util.DiffUtil

/**
 * Diffs two notification lists, date headers included. Rows are the same item when both the id
 * and the header text match (headers all have id 0), and unchanged when every field matches.
 */
class NotifUtilCallback(private val oldList: List<NotifModel>,
                        private val newList: List<NotifModel>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.id == newItem.id && oldItem.notificationType == newItem.notificationType
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.title == newItem.title &&
                oldItem.body == newItem.body &&
                oldItem.date == newItem.date &&
                oldItem.image == newItem.image &&
                oldItem.screen == newItem.screen &&
                oldItem.notificationType == newItem.notificationType &&
                oldItem.is_checked == newItem.is_checked
    }
}
