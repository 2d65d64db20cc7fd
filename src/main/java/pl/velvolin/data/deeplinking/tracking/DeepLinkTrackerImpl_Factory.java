package pl.velvolin.data.deeplinking.tracking;

import com.norravia.common.util.Tracker2;

import javax.inject.Provider;

public final class DeepLinkTrackerImpl_Factory implements Provider<DeepLinkTrackerImpl> {
  private final Provider<Tracker2> trackerProvider;

  public DeepLinkTrackerImpl_Factory(Provider<Tracker2> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public DeepLinkTrackerImpl get() {
    // The provider is asked again on every get(), so each DeepLinkTrackerImpl gets whatever
    // Tracker2 the provider returns at that moment.
    return newInstance(trackerProvider.get());
  }

  public static DeepLinkTrackerImpl_Factory create(Provider<Tracker2> trackerProvider) {
    return new DeepLinkTrackerImpl_Factory(trackerProvider);
  }

  public static DeepLinkTrackerImpl newInstance(Tracker2 tracker) {
    return new DeepLinkTrackerImpl(tracker);
  }
}
