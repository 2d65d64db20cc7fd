// Stand-in for the Facebook Android SDK (its login needs a Facebook app id the tree does not
// hold): the SDK's error type.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
