/*
 * Base fragment that, on its first attach, wraps the host context in a Hilt component context and
 * passes itself once to the component's DevSettingsFragmentInjector. Both onAttach overloads call
 * initializeComponentContext, which builds the wrapper and injects only while componentContext is
 * still null. getContext and the layout inflater then hand out wrapped contexts instead of the
 * host's. The component manager is created lazily under a lock, and the default ViewModel factory
 * goes through Hilt's fragment factory.
 */
package pl.velvolin.app.devsettings.fragment;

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

@Instrumented
public abstract class Hilt_DevSettingsFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object>, TraceFieldInterface {
  /**
   * Built once, on the first attach, and kept afterwards; getContext returns it, and
   * onAttach(Activity) checks its activity against each later host.
   */
  private ContextWrapper componentContext;

  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManagerField;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Creates the component manager scoped to this fragment
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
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

  Hilt_DevSettingsFragment() {
    super();
  }

  private void initializeComponentContext() {
    // Only the first call, from either onAttach overload, builds the wrapper and injects; later
    // calls, including re-attaches, change nothing.
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }

  @Override
  public Context getContext() {
    // Null whenever the host context is null, as before attach; otherwise the wrapper, never the
    // raw host context.
    return super.getContext() == null ? null : componentContext;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      DevSettingsFragmentInjector injector = (DevSettingsFragmentInjector) generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.injectDevSettingsFragment((DevSettingsFragment) this);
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
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(parentInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A wrapper tied to one activity must not serve another: this passes on the first attach, when
    // no wrapper exists yet, and fails when a kept fragment is attached to a different activity.
    dagger.hilt.internal.Preconditions.checkState(
        wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
