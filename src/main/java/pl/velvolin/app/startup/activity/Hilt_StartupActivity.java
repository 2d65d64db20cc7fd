/*
 * Base for StartupActivity that fills its fields from a Hilt activity component and reports start
 * and stop to the monitoring agent. The constructor registers a listener, and when the activity's
 * context becomes available it calls inject(). inject() builds the ActivityComponentManager
 * lazily, casts its component to StartupActivityInjector and passes the activity in. The injected
 * flag limits this to one injection per instance.
 */
package pl.velvolin.app.startup.activity;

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
public abstract class Hilt_StartupActivity extends BaseConfigurationActivity implements GeneratedComponentManager<Object>, TraceFieldInterface {
    private volatile ActivityComponentManager componentHolder;
    /**
     * Lock used only to create componentHolder.
     */
    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * Registering in the constructor puts the listener in place before the context can become
     * available, so injection is not missed.
     */
    Hilt_StartupActivity() {
        init();
    }

    private void init() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Double-checked locking: once the volatile field is set, callers skip the lock, and
     * createComponentManager runs at most once.
     */
    public final ActivityComponentManager componentManager() {
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = createComponentManager();
                }
            }
        }
        return componentHolder;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the component does not implement
            // StartupActivityInjector.
            StartupActivityInjector iface = (StartupActivityInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            iface.injectStartupActivity((StartupActivity) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The activity's default factory stays as the fallback for view models that the Hilt
        // factory does not handle.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void _nr_setTrace(Trace trace) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with activityStopped in onStop, so each start reported to the agent is matched by
        // a stop; both run after the superclass call.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
