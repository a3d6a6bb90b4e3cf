/*
 * Connects callers to the feature-request API service, turning its untyped Request.Callbacks
 * results into typed ResponseCallback calls. One shared instance holds the Context that is passed
 * to every service call. Fetching comments can deliver twice: first from the timeline cache, then
 * from the network. Uploading passes the raw JSON response through unchanged.
 */
package com.instabug.featuresrequest.network.repository;

import android.content.Context;

import com.instabug.featuresrequest.cache.TimelineCacheManager;
import com.instabug.featuresrequest.models.Comment;
import com.instabug.featuresrequest.models.FeatureRequest2;
import com.instabug.featuresrequest.network.service.FeatureRequestApiService;
import com.instabug.library.network.Request;
import com.instabug.library.util.InstabugSDKLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureRequestRepository {

    /**
     * Created on the first getInstance call, and the Context given then is the one every later
     * call uses.
     */
    private static FeatureRequestRepository instance;
    private Context context;


    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static FeatureRequestRepository getInstance(Context context) {
        if (instance == null) {
            instance = new FeatureRequestRepository(context);
        }

        return instance;
    }

    public FeatureRequestRepository(Context context) {
        this.context = context;
    }


    /**
     * A caller whose comments are cached gets onSuccess twice for one call: once with the cached
     * Comment and once with the parsed network result.
     */
    public void fetchComments(final long featureRequestId, final ResponseCallback<Comment> callback) {

        // cached comments are delivered first, then refreshed from the network
        Comment comment = TimelineCacheManager.getComments(featureRequestId);
        if (comment != null) {
            callback.onSuccess(comment);
        }

        try {
            FeatureRequestApiService.getInstance().fetchComments(context, featureRequestId, new Request.Callbacks() {

                @Override
                public void onFailed(Object o) {
                    // Failures arrive as a Throwable and successes as a JSONObject, and these
                    // casts depend on the service keeping that contract.
                    Throwable throwable = (Throwable) o;
                    handleError(throwable);
                }

                @Override
                public void onSucceeded(Object o) {
                    JSONObject commentsResponseJson = (JSONObject) o;
                    handleSuccess(commentsResponseJson);
                }

                public void handleSuccess(JSONObject json) {
                    Comment comment;
                    try {
                        comment = Comment.fromJson(json);
                        // The id passed to this method is set on the parsed Comment before it is
                        // delivered.
                        comment.setFeatureRequestId(featureRequestId);
                        callback.onSuccess(comment);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                public void handleError(Throwable throwable) {
                    InstabugSDKLogger.e(this, throwable.getMessage(), throwable);
                    callback.onError(throwable);
                }
            });
        } catch (JSONException e) {
            // If building the request throws, only a log entry is written and the callback is
            // never invoked.
            InstabugSDKLogger.e(this, e.getMessage(), e);
        }

    }

    public void uploadFeatureRequest(final FeatureRequest2 featureRequest, final ResponseCallback<JSONObject> callback) {
        try {
            FeatureRequestApiService.getInstance().uploadFeatureRequest(context, featureRequest, new Request.Callbacks() {

                @Override
                public void onFailed(Object o) {
                    Throwable throwable = (Throwable) o;
                    handleError(throwable);
                }

                @Override
                public void onSucceeded(Object o) {
                    JSONObject commentsResponseJson = (JSONObject) o;
                    handleSuccess(commentsResponseJson);
                }

                public void handleSuccess(JSONObject json) {
                    callback.onSuccess(json);
                }


                public void handleError(Throwable throwable) {
                    InstabugSDKLogger.e(this, throwable.getMessage(), throwable);
                    callback.onError(throwable);
                }
            });
        } catch (JSONException e) {
            InstabugSDKLogger.e(this, e.getMessage(), e);
        }
    }
}
