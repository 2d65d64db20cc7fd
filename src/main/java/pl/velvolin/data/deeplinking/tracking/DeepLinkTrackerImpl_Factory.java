package pl.velvolin.data.deeplinking.tracking;

import com.norravia.common.util.Tracker;

import javax.inject.Provider;

public final class DeepLinkTrackerImpl_Factory implements Provider<DeepLinkTrackerImpl> {
  private final Provider<Tracker> trackerProvider;

  public DeepLinkTrackerImpl_Factory(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public DeepLinkTrackerImpl get() {
    // The provider is asked again on every get(), so each DeepLinkTrackerImpl gets whatever
    // Tracker the provider returns at that moment.
    return newInstance(trackerProvider.get());
  }

  public static DeepLinkTrackerImpl_Factory create(Provider<Tracker> trackerProvider) {
    return new DeepLinkTrackerImpl_Factory(trackerProvider);
  }

  public static DeepLinkTrackerImpl newInstance(Tracker tracker) {
    return new DeepLinkTrackerImpl(tracker);
  }
}
