package com.alvatia.ApiCalls.ProfileApi;

import com.alvatia.model.event.NewUserModel;

/**
 * onFail receives the error, and onSuccess receives the resulting NewUserModel.
 */
public interface  GetNewProfileListener{
    void onFail(Throwable error);
    void onSuccess(NewUserModel userModel);
}
