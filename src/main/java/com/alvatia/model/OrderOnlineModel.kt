/*
 * Plain holder for an order's result, price, product name and image URL, all nullable.
 */
package com.alvatia.model

class OrderOnlineModel {
    var result: String? = null
    var price: String? = null
    var productName:String?=null
    var imageUrl: String? = null
}
