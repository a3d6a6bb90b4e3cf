/*
 * Holds the CMS query strings and the parts of media URLs. Three query templates carry a
 * placeholder token that the get...Query helpers swap for a caller's value. The other queries are
 * fixed constants sent as they are, and getMediaURL joins host, resize segment and image handle.
 */
package com.alvatia.NewLook.api

import kotlin.text.replace

object CMSConstants {
    /**
     * These are readable from anywhere but assignable only inside this object; the init block
     * below gives each one its template.
     */
    var PRODUCT_LIST : String =""
        private set
    var GIFT_CARD_ICON : String =""
        private set
    var PRODUCT_ITEM : String =""
        private set
    const val BASE_MEDIA_URL: String = "https://media.graphcms.com"
    const val MEDIA_QUALITY_LOW: String = "/resize=width:400,height:400/"
    const val MEDIA_QUALITY_HIGH: String = "/resize=width:1000,height:1000/"
    const val CMS_ENDPOINT: String = "master"

    /**
     * Runs once, when the object is first accessed, so the templates are set before any helper
     * reads them.
     */
    init {
        PRODUCT_LIST ="{ catsConnection(where: {title: \"TOBY\"}) {  edges { node { id collectionses { id title minimumEmi price mobileImages(orderBy:fileName_ASC)  { handle } } } } } }"
        GIFT_CARD_ICON = "{appQwikcilverGiftCardses(where : {iconName : \"MATCH_KEY\"} ){icon {id handle }}}"
        PRODUCT_ITEM = "{collectionses(where : {id :  \"PRODUCT_ID\"}){ title price vendor description availability id url mobileImages (orderBy:fileName_ASC) { handle } } } "
    }

    /**
     * Example: getProductListQuery("shoes") turns title: "TOBY" into title: "shoes". Every
     * occurrence of the token is replaced, and the stored template stays unchanged.
     */
    fun getProductListQuery(tag: String): String {
        return PRODUCT_LIST.replace("TOBY", tag)
    }

    fun getProductItemQuery(id: String): String {
        return PRODUCT_ITEM.replace("PRODUCT_ID", id)
    }

    fun getGiftCardQuery(matchKey: String): String {
        return GIFT_CARD_ICON.replace("MATCH_KEY", matchKey)
    }

    /**
     * Example: getMediaURL(MEDIA_QUALITY_LOW, "abc") gives BASE_MEDIA_URL followed by
     * /resize=width:400,height:400/abc, because the quality constants already supply the slashes.
     */
    fun getMediaURL(quality: String, handle: String): String {
        return BASE_MEDIA_URL + quality + handle
    }

    const val BESTSELLERS_NEW : String = "{ collectionses(where: {bestSeller: true}) { title price vendor description availability id mobileImages(orderBy: fileName_ASC) {   handle  } }}"
    const val PRODUCT_CATEGORIES : String = "{productCategories(where: {status : PUBLISHED}) {categoryDisplayName categoryTag categoryImage{url}}}"
    const val APP_BANNERS : String = "{appBanners(where: {status : PUBLISHED}){image{url}\n\n\timageTag}}"
    const val DEALS : String = "{dealses(orderBy : sortOrder_ASC, where : {status: PUBLISHED}){  id title tagLine  coupounCode terms expiryDate mobilelogo{ handle } } }"
    /**
     * Asks for bestsellers, product categories, banners, services and deals in one request, each
     * filtered to published entries and ordered by its own sort field.
     */
    const val CONTENT: String = "\n\n           { bestsellerses(orderBy: categorySortOrder_ASC,where: {status : PUBLISHED}) { categoryDisplayName  bestsellersCategoryTag categoryImage { handle } }\n\n            productCategories(orderBy:categorySortOrder_ASC,where: {status : PUBLISHED}) { categoryDisplayName categoryTag categoryImage { handle} }\n\n            appBanners(orderBy:bannerSortOrder_ASC,where: {status : PUBLISHED}) { image {\thandle\t} imageTag\t}\n\n            services(orderBy: serviceSortOrder_ASC, where: {status : PUBLISHED}) { serviceTag siteId outgoingUrl serviceDisplayName serviceImage { handle\t} }\n\n      \t\t\tappDealses(orderBy: dealsSortOrder_ASC,where: {status : PUBLISHED}) { dealsTag\tdealName\tdealImage { handle } }\n        }\n\n            "

}
