package com.alvatia.ApiCalls.CourseApi;

import com.alvatia.client.ProductClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseApiCalls_MembersInjector implements MembersInjector<CourseApiCalls> {
  private final Provider<ProductClient> mProductClientProvider;

  public CourseApiCalls_MembersInjector(Provider<ProductClient> mProductClientProvider) {
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<CourseApiCalls> create(
      Provider<ProductClient> mProductClientProvider) {
    return new CourseApiCalls_MembersInjector(mProductClientProvider);
  }

  @Override
  public void injectMembers(CourseApiCalls instance) {
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectMProductClient(CourseApiCalls instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
