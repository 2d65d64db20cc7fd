package com.syletia.olx.monetization.di;

import com.syletia.olx.monetization.data.repository.MonetizationApi;

import dagger.internal.e;

import okhttp3.x;

import retrofit2.Converter;

public final class MonetizationApiModule implements l.a.a {
  public static MonetizationApi provideMonetizationApi(x client, String baseUrl, Converter.Factory factory) {
    // Construction is delegated to MonetizationModule.INSTANCE; this method only forwards the
    // client, base URL and converter factory.
    MonetizationApi api = MonetizationModule.INSTANCE.provideMonetizationApi(client, baseUrl, factory);
    e.d(api);
    return api;
  }
}
