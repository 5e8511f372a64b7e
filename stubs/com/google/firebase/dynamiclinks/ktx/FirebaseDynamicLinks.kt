// Stand-in for the Kotlin accessor of Firebase Dynamic Links (firebase-dynamic-links-ktx is not
// served by the registry here). Own code.
package com.google.firebase.dynamiclinks.ktx

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()
