/*
 * a accepts a SavedStateHandle and returns a d, so calls chain before build.
 */
package k.a.b.c.b;

import androidx.lifecycle.SavedStateHandle;

public interface d {
    d a(SavedStateHandle handle);
    k.a.b.b.d build();
}
