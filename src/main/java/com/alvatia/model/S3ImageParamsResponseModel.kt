/*
 * Serializable model of an upload-parameters response, in which post_params holds an action and a
 * list of name/value Field entries alongside card_id and image_url. The toString overrides chain
 * into one readable dump: the outer one includes the PostParams string, which prints its fields
 * list, and that list prints each Field through its own toString.
 */
package com.alvatia.model

import java.io.Serializable

/**
 * This model class handle the response of upload image method from server
 */
class S3ImageParamsResponseModel : Serializable {
    var post_params: PostParams? = null
    var card_id: String? = null
    var image_url: String? = null

    /**
     * post_params is dereferenced with !!, so calling this on a response without post_params
     * throws.
     */
    override fun toString(): String {
        return "S3ImageParamsResponseModel{" +
                "action='" + this.post_params!!.action + '\''.toString() +
                ", card_id='" + card_id + '\''.toString() +
                ", image_url='" + image_url + '\''.toString() +
                ", post_params=" + this.post_params!!.toString() +
                '}'.toString()
    }


    class PostParams : Serializable {
        var action: String? = null
        /**
         * Because this is lateinit, PostParams.toString throws if fields was never set.
         */
        lateinit var fields: List<Field>

        override fun toString(): String {
            return "PostParams{" +
                    "fields=" + fields +
                    '}'.toString()
        }
    }


    class Field : Serializable {
        var name: String? = null
        var value: String? = null

        override fun toString(): String {
            return "Field{" +
                    "name='" + name + '\''.toString() +
                    ", value='" + value + '\''.toString() +
                    '}'.toString()
        }
    }
}
