package dagger.hilt.android.internal.managers;

/**
 * Hilt's public wrapper of the builder entry point that ActivityRetainedComponentManager reads from the
 * application component (the manager class itself is package-private).
 */
public interface HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
    extends ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint {
}
