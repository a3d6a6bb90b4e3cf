/*
 * Background task that empties the cache of locally created feature requests by sending each one
 * to the server. For every cached request it calls the send service. On success the entry is
 * removed from the cache and the cache is written to disk. On failure the attempt is only logged,
 * and the request stays cached for a later run.
 */
package com.instabug.featuresrequest.network.service;

import com.instabug.featuresrequest.cache.NewFeatureRequestsCacheManager;
import com.instabug.featuresrequest.models.FeatureRequest;
import com.instabug.library.network.InstabugNetworkBasedBackgroundService;
import com.instabug.library.network.Request;
import com.instabug.library.util.InstabugSDKLogger;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class AddNewFeatureUploaderService extends InstabugNetworkBasedBackgroundService {

    @Override
    protected void runBackgroundTask() throws IOException, JSONException {
        uploadNewFeatureRequests();
    }

    private void uploadNewFeatureRequests() throws JSONException, IOException {
        List<FeatureRequest> featureRequestList = NewFeatureRequestsCacheManager.getNewFeatureRequests();

        InstabugSDKLogger.d(this, "Found " + featureRequestList.size() + " new featureRequests in cache");

        for (final FeatureRequest featureRequest : featureRequestList) {
            InstabugSDKLogger.d(this, "Sending featureRequest:  " + featureRequest);
            FeatureRequestSendService.getInstance().sendFeatureRequest(this, featureRequest, new Request.Callbacks() {
                @Override
                public void onFailed(Object o) {
                    Throwable throwable = (Throwable) o;
                    handleError(throwable);
                }

                @Override
                public void onSucceeded(Object o) {
                    // The Boolean is passed along but never inspected, so any success callback
                    // deletes the entry, whatever its value.
                    Boolean uploadNewFeatureRequestsResponseJson = (Boolean) o;
                    handleSuccess(uploadNewFeatureRequestsResponseJson);
                }

                public void handleSuccess(Boolean response) {

                    InstabugSDKLogger.d(AddNewFeatureUploaderService.this, "featureRequest " + featureRequest + " synced successfully");
                    FeatureRequest deletedFeatureRequest = NewFeatureRequestsCacheManager.deleteNewFeatureRequest(featureRequest);
                    InstabugSDKLogger.d(AddNewFeatureUploaderService.this, "featureRequest deleted: " + deletedFeatureRequest);
                    // Writing after each deletion keeps the on-disk cache in step with memory one
                    // request at a time.
                    NewFeatureRequestsCacheManager.saveCacheToDisk();

                }

                // Nothing is removed here, so the request remains cached and the next run of this
                // task sends it again.
                public void handleError(Throwable throwable) {
                    InstabugSDKLogger.d(AddNewFeatureUploaderService.this, "Something went wrong while sending featureRequest: " + featureRequest);
                }
            });
        }
    }
}
