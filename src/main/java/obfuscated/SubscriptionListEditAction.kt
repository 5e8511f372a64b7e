/*
 * Applies a batch of subscription list mutations to a contact by wrapping all of them in one
 * contact operation.
 */
package obfuscated

import com.urbanairship.UALog
import com.urbanairship.contacts.Contact
import com.urbanairship.contacts.ContactOperation

class SubscriptionListEditAction(
  val contact: Contact,
  callback: ContactEditCallback,
) : ContactEditAction(callback) {

  override fun applySubscriptionListEdits(allMutations: ArrayList<SubscriptionListMutation>) {
    // The edits are dropped with a warning unless contact.f.e(64, 32) returns true.
    if (!contact.f.e(64, 32)) {
      UALog.w("Contact - Ignoring subscription list edits while contacts and/or tags and attributes are disabled.")
      return
    }

    // An empty batch returns early, so no operation is built and contact.i.f is not called.
    if (allMutations.isEmpty()) {
      return
    }

    val operation = ContactOperation.i(
      subscriptionListMutations = allMutations
    )

    contact.i.f(operation)
  }
}
