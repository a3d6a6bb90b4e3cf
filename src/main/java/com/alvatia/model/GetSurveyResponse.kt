/*
 * The outer class only namespaces the nested Survey, which holds a nullable title.
 */
package com.alvatia.model

class GetSurveyResponse {
    class Survey {
        var title: String? = null
    }
}
