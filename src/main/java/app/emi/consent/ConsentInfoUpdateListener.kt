/*
 * Only the success side of a consent-information update is handled here, so onComplete runs solely
 * after an update succeeded, receiving null when the form step raised no error.
 */
package app.emi.consent

import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * Once the consent information is up to date, shows the consent form where one is required and
 * then hands the outcome to onComplete.
 */
class ConsentInfoUpdateListener(
    val activity: Activity,
    val onComplete: (FormError?) -> Unit
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError -> onComplete(formError) }
    }
}
