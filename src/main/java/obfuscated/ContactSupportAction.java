/*
 * Opens the customer's contact page when invoked. It reads the current customer from the host's
 * view model, follows its links to the contact URL and opens that URL with a localized title, or
 * logs a debug exception when no URL exists. Nothing happens without a view model, and the result
 * is always null.
 */
package obfuscated;

import android.content.Context;

import de.talvovio.meincongstar.features.legipin.LegiPinViewModel;

public final class ContactSupportAction implements NoArgFunction {
    public final Host host;

    public ContactSupportAction(Host host) {
        this.host = host;
    }

    @Override
    public final Object invoke() {
        // The host must be a ContactSupportHost, or the cast throws.
        ContactSupportHost contactSupportHost = (ContactSupportHost) host;
        LegiPinViewModel viewModel = contactSupportHost.viewModel;
        if (viewModel != null) {
            Context context = contactSupportHost.fragmentContext.getContext();
            Customer customer = (Customer) viewModel.customerSource.getCustomer().getValue();
            String url = null;
            CustomerLinks links = customer != null ? customer.links : null;
            if (links != null) {
                ContractLink contact = links.contact;
                if (contact != null) {
                    url = contact.url;
                }
            }
            // An empty URL is handled like a missing one.
            if (url == null || url.length() == 0) {
                Logger2.INSTANCE.debug(new IllegalStateException("Contact Acme url not available!"));
            } else {
                ExternalUrls.openUrl(viewModel.navigator, context, url, viewModel.resources.getString(de.talvovio.ja.R.string.data_locked_contact_page_title), null, 8);
            }
        }
        return null;
    }

    public interface Host {
    }
}
