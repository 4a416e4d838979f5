/*
 * Stand-in for the User Messaging Platform (consent), which no registry here serves: no consent
 * form is needed, so an update succeeds at once and ads may then be requested.
 */
package com.google.android.ump;

public class ConsentRequestParameters {

    public static final class Builder {
        /**
         * Drops the settings, unlike UMP.
         */
        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
