/*
 * Copies a feature request's body, creation time, optional name and email onto an outgoing request
 * as named parameters.
 */
package com.instabug.featuresrequest.network;

import com.instabug.featuresrequest.models.FeatureRequest2;
import com.instabug.library.network.Request;

import org.json.JSONException;

public class FeatureRequestParams {

    public static void addFeatureRequestParams(Request r, FeatureRequest2 featureRequest) throws JSONException {
        r.addParameter("body", featureRequest.getBody());
        r.addParameter("created_at", featureRequest.getCreatedAt());

        // the name is only sent when it holds more than whitespace
        if (featureRequest.getName() != null && !featureRequest.getName().trim().isEmpty()) {
            r.addParameter("name", featureRequest.getName());
        }
        // The email is added without the blank check used for the name, so it is sent whatever its
        // value.
        r.addParameter("email", featureRequest.getEmail());
    }


}
