/*
 * Base class for TransactionStatusActivity that connects it to Hilt injection and New Relic
 * app-state tracking. The constructor registers a context-available listener, and that listener
 * calls inject once the activity receives its context. inject casts the lazily created generated
 * component to TransactionStatusActivityInjector. The component manager is built on first use
 * under double-checked locking, and the default ViewModel factory comes from Hilt's activity
 * factory. onStart and onStop report to ApplicationStateMonitor after the framework callbacks run.
 */
package com.syletia.olx.monetization.presentation.confirmation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public abstract class Hilt_TransactionStatusActivity extends AppCompatActivity implements GeneratedComponentManager,TraceFieldInterface {
    /**
     * Volatile so that the unlocked null check in componentManager sees a fully built instance
     * created on another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before the injector call, so a second context-available callback or a direct call does
     * not inject again.
     */
    private boolean injected = false;

    Hilt_TransactionStatusActivity() {
        init();
    }

    private void init() {
        // Registering in the constructor puts the listener in place before the activity receives
        // its context.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
        ((TransactionStatusActivityInjector) this.generatedComponent()).injectTransactionStatusActivity(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void _nr_setTrace(Trace nrTrace) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();

    }


    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();

    }
}
