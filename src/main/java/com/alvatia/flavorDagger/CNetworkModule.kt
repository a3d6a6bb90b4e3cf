/*
 * Provides network singletons. UserClient and CmsClient are Retrofit service proxies built from
 * two differently qualified Retrofit instances, "default" and "cms". The API callers and
 * ClientDataHolder are constructed directly with no arguments.
 */
package com.alvatia.flavorDagger

import com.alvatia.NewLook.ApiCaller
import com.alvatia.NewLook.ClientDataHolder
import com.alvatia.NewLook.IssueCenter.IssueApiCaller
import com.alvatia.NewLook.api.CmsClient
import com.alvatia.Order.OrderFlowApiCaller
import com.alvatia.flavorClient.UserClient

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class CNetworkModule {

    @Provides
    @Singleton
    internal fun provideUserClient(@Named("default") retrofit: Retrofit): UserClient {
        return retrofit.create(UserClient::class.java)
    }

    @Provides
    @Singleton
    internal fun provideApiCaller(): ApiCaller {
        return ApiCaller()
    }

    @Provides
    @Singleton
    internal fun provideOrderApiCaller(): OrderFlowApiCaller {
        return OrderFlowApiCaller()
    }

    @Provides
    @Singleton
    internal fun provideDataHolder(): ClientDataHolder {
        return ClientDataHolder()
    }

    @Provides
    @Singleton
    internal fun provideProductClientCms(@Named("cms") retrofit: Retrofit): CmsClient {
        return retrofit.create(CmsClient::class.java)
    }

    @Provides
    @Singleton
    internal fun provideIssuesApiCaller(): IssueApiCaller {
        return IssueApiCaller()
    }

}
