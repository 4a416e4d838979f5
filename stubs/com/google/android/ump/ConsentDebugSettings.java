/*
 * Stand-in for the User Messaging Platform (consent), which no registry here serves: no consent
 * form is needed, so an update succeeds at once and ads may then be requested.
 */
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {

    public static final class Builder {
        public Builder(Context context) {
        }

        /**
         * Drops the ID; UMP marks test devices by it.
         */
        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
