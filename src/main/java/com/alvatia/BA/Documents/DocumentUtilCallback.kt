/*
 * Tells DiffUtil how DocumentAdapter's old list and its appended list relate.
 */
package com.alvatia.BA.Documents

import android.support.v7.util.DiffUtil

class DocumentUtilCallback(private var oldList: List<Documents.Document>, private var newList: List<Documents.Document>) :
    DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size


    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].documentType == newList[newItemPosition].documentType


    /**
     * Both checks compare only documentType, so a changed status or reject reason alone is never
     * reported as a change.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].documentType == newList[newItemPosition].documentType
}
