/*
 * Base for BusinessUserAdsActivity that fills its fields from a Hilt activity component once the
 * activity's context becomes available. The constructor registers a listener that calls inject(),
 * which builds the ActivityComponentManager lazily, casts its component to
 * BusinessUserAdsActivityInjector and passes the activity in. The injected flag limits this to one
 * injection per instance.
 */
package pl.velvolin.app.userads.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import pl.norravia.base.activity.BaseActivity;

public abstract class Hilt_BusinessUserAdsActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentHolder;
    private final Object componentLock = new Object();

    /**
     * Set before the component lookup, so a repeat listener call does nothing.
     */
    private boolean injected = false;

    Hilt_BusinessUserAdsActivity() {
        // Registered here, before any lifecycle callback, so the listener is in place when the
        // context first arrives.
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

    public final ActivityComponentManager componentManager() {
        // Double-checked locking on the volatile field: createComponentManager runs at most once,
        // and readers skip the lock once the field is set.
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
            // Throws ClassCastException if the component lacks this injector interface.
            BusinessUserAdsActivityInjector iface = (BusinessUserAdsActivityInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            iface.injectBusinessUserAds((BusinessUserAdsActivity) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory stays as the fallback for view models that the Hilt factory does not
        // handle.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
