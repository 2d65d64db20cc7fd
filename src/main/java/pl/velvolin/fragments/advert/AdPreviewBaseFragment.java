/*
 * Adds dependency injection to AdPreviewFragment through Hilt's FragmentComponentManager. On the
 * first attach it wraps the host context and then injects the subclass's fields through the
 * fragment component. The component manager is built lazily and is shared by generatedComponent()
 * and inject(). The wrapped context is what getContext() returns, and every layout inflater the
 * framework asks for is wrapped the same way.
 */
package pl.velvolin.fragments.advert;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import pl.norravia.base.fragment.BaseFragment;

@Instrumented
abstract class AdPreviewBaseFragment extends BaseFragment implements GeneratedComponentManager<Object>, TraceFieldInterface {
  /**
   * Stays null until the first attach and is never replaced afterwards; that null-to-set change is
   * what makes initializeComponentContext() run its body only once.
   */
  private ContextWrapper contextWrapper;

  // Created lazily by componentManager().
  private volatile FragmentComponentManager componentManager;

  // Monitor guarding the lazy creation of the component manager.
  private final Object componentManagerLock = new Object();

  // Whether component injection has been done yet.
  private boolean injected = false;

  /**
   * Wraps super.getContext(), the plain Fragment context, rather than this class's getContext()
   * override, which would return the still-null field. inject() runs right after, so subclass
   * fields are filled during onAttach, before onCreate and onCreateView use them.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Inject to initialize members in subclasses
      inject();
    }
  }

  /**
   * Double-checked locking: the volatile read lets later calls skip the monitor, and the second
   * null check inside it stops two racing threads from each creating a manager.
   */
  public final FragmentComponentManager componentManager() {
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
   * Overridable factory; componentManager() calls it at most once, while holding
   * componentManagerLock.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @NonNull
  @Override
  public Context getContext() {
    return contextWrapper;
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the framework's default factory to Hilt's DefaultViewModelFactories, which returns the
    // factory used for this fragment's view models.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The injected flag turns repeat calls into no-ops, so a second attach never injects twice. The
   * casts require that this instance is an AdPreviewFragment and the component an
   * AdPreviewFragmentComponent, or a ClassCastException is thrown.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      AdPreviewFragmentComponent selfComponent = ((AdPreviewFragmentComponent) generatedComponent());
      UnsafeCasts.unsafeCast(this);
      selfComponent.injectAdPreviewFragment( (AdPreviewFragment) this);
    }
  }

  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    // The superclass attach runs first so that super.getContext() is available when the wrapper is
    // built.
    super.onAttach(context);
    initializeComponentContext();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    // Called by the framework whenever it needs an inflater; each call wraps the superclass
    // inflater's context anew instead of reusing contextWrapper.
    return LayoutInflater.from(
        FragmentComponentManager.createContextWrapper(
            super.onGetLayoutInflater(savedInstanceState),
            this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(@NonNull Activity activity) {
    // Guards against reattaching to a different activity. On the first attach contextWrapper is
    // null and the check passes. Later, the activity found behind the stored wrapper must be this
    // same instance, otherwise checkState throws with the message below.
    super.onAttach(activity);
    ContextWrapper appContext = contextWrapper;
    Preconditions.checkState(
            appContext == null
                    || FragmentComponentManager.findActivity(appContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    initializeComponentContext();
  }
  /**
   * TraceFieldInterface requires this method; the trace passed in is ignored.
   */
  @Override
  public void _nr_setTrace(Trace trace) {}
  @Override
  public void onStart() {
  super.onStart();
}
  @Override
  public void onStop() {
  super.onStop();
}
}
