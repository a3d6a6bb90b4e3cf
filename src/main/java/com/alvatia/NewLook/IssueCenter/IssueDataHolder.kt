/*
 * Keeps the latest card tracking and order responses in memory; both stay null until set, so
 * readers must check for null.
 */
package com.alvatia.NewLook.IssueCenter

import com.alvatia.NewLook.IssueCenter.Models.CardTracking.CardTrackingModel
import com.alvatia.NewOrder.Model.OrderResponseModel

class IssueDataHolder {
    var cardTrackingResponse: CardTrackingModel? =null
    var orderResponse: OrderResponseModel? = null
}
