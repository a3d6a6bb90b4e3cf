/*
 * Typed result sink that receives either one success value or one failure Throwable.
 */
package com.instabug.featuresrequest.network.repository;

public interface ResponseCallback<T> {

    public void onSuccess(T response);

    public void onError(Throwable throwable);

}
