/*
 * Stand-in for the User Messaging Platform (consent), which no registry here serves: no consent
 * form is needed, so an update succeeds at once and ads may then be requested.
 */
package com.google.android.ump;

import android.app.Activity;

/**
 * Lacks UMP's consent status and reset methods.
 */
public interface ConsentInformation {
    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener);

    boolean canRequestAds();

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
