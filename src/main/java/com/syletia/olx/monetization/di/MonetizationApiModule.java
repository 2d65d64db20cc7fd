/*
 * Supplies a MonetizationApi as a Dagger factory. get pulls an OkHttpClient, a base URL string and
 * a converter factory from its three providers, in that order, and passes them to the static
 * provideMonetizationApi, which builds the API through MonetizationModule.INSTANCE.
 */
package com.syletia.olx.monetization.di;

import com.syletia.olx.monetization.data.repository.MonetizationApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public final class MonetizationApiModule implements dagger.internal.Factory<MonetizationApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> baseUrlProvider;

  private final Provider<Converter.Factory> factoryProvider;

  public MonetizationApiModule(Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider,
      Provider<Converter.Factory> factoryProvider) {
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public MonetizationApi get() {
    return provideMonetizationApi(clientProvider.get(), baseUrlProvider.get(), factoryProvider.get());
  }

  public static MonetizationApi provideMonetizationApi(OkHttpClient client, String baseUrl, Converter.Factory factory) {
    MonetizationApi api = MonetizationModule.INSTANCE.provideMonetizationApi(client, baseUrl, factory);
    // Throws NullPointerException if the module returns null, so callers never receive a null API.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
