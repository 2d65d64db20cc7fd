// Stand-in for the Facebook Android SDK: routes activity results to Facebook callbacks; the
// stand-in starts no Facebook screen, so no result is ever its own.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
