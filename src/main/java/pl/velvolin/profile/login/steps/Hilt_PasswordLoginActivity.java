/*
 * Injects PasswordLoginActivity through a lazily created ActivityComponentManager. The constructor
 * registers a context-available listener, that listener calls inject, and inject fetches the
 * component and passes it the activity.
 */
package pl.velvolin.profile.login.steps;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import pl.velvolin.profile.BaseLoginActivity;

public abstract class Hilt_PasswordLoginActivity extends BaseLoginActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Declared volatile so the double-checked creation publishes a fully built manager to other
     * threads.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    /**
     * Guards inject so that a repeated callback injects only once.
     */
    private boolean injected = false;
    private final Object componentManagerLock = new Object();

    Hilt_PasswordLoginActivity() {
        init();
    }

    private void init() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_PasswordLoginActivity.this.inject();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // The outer check skips locking once the manager exists; the inner check stops two threads
        // that both saw null from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            // Getting the component builds the manager on first use, through getComponentManager.
            PasswordLoginComponent component = (PasswordLoginComponent) generatedComponent();
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            component.inject((PasswordLoginActivity) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass default factory so this activity's ViewModels are created through
        // the Hilt factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
