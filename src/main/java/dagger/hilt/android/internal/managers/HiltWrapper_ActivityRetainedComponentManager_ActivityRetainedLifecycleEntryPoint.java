package dagger.hilt.android.internal.managers;

/**
 * Hilt's public wrapper of the lifecycle entry point that ActivityRetainedComponentManager reads from the
 * activity-retained component (the manager class itself is package-private).
 */
public interface HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
    extends ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint {
}
