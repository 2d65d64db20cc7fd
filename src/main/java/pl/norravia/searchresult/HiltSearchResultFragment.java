package pl.norravia.searchresult;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

/**
 * Base for SearchResultFragment. inject() casts this instance to that type, so any other subclass
 * fails with ClassCastException on first attach.
 */
@Instrumented
public abstract class HiltSearchResultFragment extends Fragment implements
    dagger.hilt.internal.GeneratedComponentManager<Object>, TraceFieldInterface {
  private ContextWrapper componentContext;

  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltSearchResultFragment() {
    super();
  }

  HiltSearchResultFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public Context getContext() {
    // Null while the fragment is not attached: before the first attach and after a detach.
    return super.getContext() == null ? null : componentContext;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Passes on the first attach, when nothing is stored yet. It also passes when the stored
    // context maps through findActivity to this same activity. Any other repeat attach fails with the given
    // message.
    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
}

  // Lazily wraps the host context on first attach and injects the fragment.
  private void initializeComponentContext() {
    if (componentContext == null) {
      // Uses super.getContext() because this class's getContext() returns the field, which is
      // still null here.
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Runs only on the call that stores the context, so later attaches never inject again.
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // The volatile field lets this unlocked read see a fully built manager. The lock keeps
    // createComponentManager() to a single call.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to change the behavior of how
   * the Hilt Component is created.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  /**
   * Inject the Fragment. This method is a no-op if it is called more than
   * once.
   */
  protected void inject() {
    if (!injected) {
      // Set before the injector runs, so a re-entrant call returns early and an injection that
      // throws is not retried.
      injected = true;
      SearchResultFragment_GeneratedInjector injector = ((SearchResultFragment_GeneratedInjector) generatedComponent());
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.injectSearchResultFragment((SearchResultFragment) this);
    }
  }

  @Override
  public void _nr_setTrace(Trace nr_trace) {}

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}
