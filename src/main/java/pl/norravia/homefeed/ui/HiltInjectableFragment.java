/*
 * Wires Hilt injection into HomeAdListFragment by wrapping the host context on the first attach
 * and then asking the fragment component to inject the concrete fragment. The component manager is
 * built lazily under a lock and backs generatedComponent(), which inject() casts to
 * HomeAdListFragmentComponent. The wrapped context is shared state: getContext() returns it while
 * the fragment is attached, and a later onAttach call finds it already set and skips injection.
 * Layout inflation and the default view model factory also go through Hilt helpers, and a
 * re-attach to another activity is rejected.
 */
package pl.norravia.homefeed.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

@Instrumented
public abstract class HiltInjectableFragment extends Fragment
        implements dagger.hilt.internal.GeneratedComponentManager<Object>, TraceFieldInterface {

    /**
     * Hilt wrapper around the host context; null until the first attach, then kept for the
     * fragment's lifetime.
     */
    private ContextWrapper  componentContext;
    /**
     * Volatile so the unlocked read in componentManager() sees a fully built manager that another
     * thread published.
     */
    private volatile FragmentComponentManager componentManager;


    /**
     * Whichever onAttach overload runs first creates the wrapper and triggers injection; the null
     * check turns later calls into no-ops.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    private final Object componentLock = new Object();

    /**
     * Double-checked locking: the outer test skips the lock once the manager exists, and the inner
     * test stops two threads that both saw null from building two managers.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the ComponentManager used to manage Components in a Hilt Fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null while the fragment is detached, otherwise the Hilt wrapper rather than the
        // raw host context.
        return super.getContext() == null ? null : componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the framework default factory to Hilt's fragment factory helper and returns the
        // factory it builds.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


    /**
     * Guards inject() so any second call, from any path, does nothing.
     */
    private boolean injected = false;

    protected void inject() {
        if (!injected) {
            injected = true;
            // The generated component must implement HomeAdListFragmentComponent for this cast to
            // succeed.
            HomeAdListFragmentComponent component = (HomeAdListFragmentComponent) generatedComponent();
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            // Throws ClassCastException unless the runtime class is HomeAdListFragment or one of
            // its subclasses.
            component.injectHomeAdListFragment(((HomeAdListFragment) this));
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
    }

    /**
     * Views inflated by this fragment use an inflater built by FragmentComponentManager, not the framework inflater
     * itself.
     */
    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // A new wrapper is built on every call, unlike componentContext, which is created once.
        return LayoutInflater
                .from(FragmentComponentManager.createContextWrapper(
                        super.onGetLayoutInflater(savedInstanceState), this));
    }

    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A retained fragment would be re-attached to a different activity than the one its context wraps.
        boolean sameActivity = componentContext == null ||
                FragmentComponentManager.findActivity(componentContext) == activity;
        // On the first attach componentContext is still null, so the check passes; after that the
        // activity behind the wrapper must be the very same instance.
        dagger.hilt.internal.Preconditions.checkState(sameActivity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        initializeComponentContext();
    }

    /**
     * Package-private constructors limit subclasses to this package.
     */
    HiltInjectableFragment() {}

    HiltInjectableFragment(@LayoutRes int contentLayoutId) {
        // Fragment inflates this layout resource as the fragment's view.
        super(contentLayoutId);
    }

    public void _nr_setTrace(Trace trace) {

    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
    }


    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
    }


}
