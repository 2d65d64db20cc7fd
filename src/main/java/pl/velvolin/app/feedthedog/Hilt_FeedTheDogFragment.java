/*
 * Base fragment that turns its first attach into a one-time Hilt injection through
 * FeedTheDogFragmentInjector, using a ContextWrapper built around the host context. Each onAttach
 * overload runs initializeComponentContext, and only the call that finds componentContext null
 * creates the wrapper and injects. From then on getContext and the inflater from
 * onGetLayoutInflater expose the wrapped context. generatedComponent relies on a
 * FragmentComponentManager that is created lazily, and ViewModels come from Hilt's fragment
 * factory around the default one.
 */
package pl.velvolin.app.feedthedog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public abstract class Hilt_FeedTheDogFragment extends Fragment implements GeneratedComponentManager<Object>, TraceFieldInterface {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManagerField;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Creates the component manager scoped to this fragment
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Lazy double-checked creation: the volatile field lets callers skip the lock once it is set,
   * and the inner check limits creation to one manager.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManagerField == null) {
      synchronized (componentManagerLock) {
        if (componentManagerField == null) {
          componentManagerField = createComponentManager();
        }
      }
    }
    return componentManagerField;
  }

  @Override
  public void _nr_setTrace(Trace trace){
  }

  Hilt_FeedTheDogFragment() {
    super();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }

  /**
   * Null while the fragment is not attached. While attached it returns the wrapped context, never
   * the host context.
   */
  @Override
  public Context getContext() {
    return super.getContext() == null ? null : componentContext;
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so there is at most one injection per instance however many times
      // attach runs.
      injected = true;
      FeedTheDogFragmentInjector injector = (FeedTheDogFragmentInjector) generatedComponent();
      UnsafeCasts.unsafeCast(this);
      injector.injectFeedTheDogFragment((FeedTheDogFragment) this);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the returned inflater also resolve to the component context instead
    // of the parent inflater's own context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(parentInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Fails only when an existing wrapper belongs to a different activity than the one now
    // attaching, such as a retained fragment moved to a new host.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}
