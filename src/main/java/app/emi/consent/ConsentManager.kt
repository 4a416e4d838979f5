/*
 * Wraps the platform's consent information; the private constructor makes create(context) the only
 * way to get one, fetched from that context.
 */
package app.emi.consent

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * Holds the User Messaging Platform's consent information for the app.
 */
class ConsentManager private constructor(val consentInformation: ConsentInformation) {

    companion object {
        fun create(context: Context) = ConsentManager(UserMessagingPlatform.getConsentInformation(context))
    }
}
