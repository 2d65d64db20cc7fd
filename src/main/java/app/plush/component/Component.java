/*
 * Named plug-in that Plush stores by getName and configures during initialization.
 */
package app.plush.component;

import androidx.annotation.NonNull;

import app.plush.PlushConfig;

public interface Component {
    @NonNull
    String getName();

    void configure(@NonNull PlushConfig config);
}
