/*
 * Action that opens a URL parsed from JSON in a custom tab, using the button text as the title.
 * The button is only shown when a URL is present, and it always carries the external-link icon.
 */
package de.talvovio.meincongstar.features.messageboard;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import de.talvovio.meincongstar.shared.util.ExternalUrls;

import java.io.Serializable;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = true)
@Builder
@ToString
public class TextAction extends MessageBoardAction implements Serializable {

    String url;

    @Override
    public void performAction(Activity activity, ExternalUrls urls) {
        // buttonText comes from the base class and is passed as the tab's title.
        urls.openCustomTab(activity, url, buttonText);
    }

    @Override
    public void parseJson(JsonObject jsonObject) {
        // When the object has no "url" member, get returns null and this call throws instead of
        // leaving url unset.
        this.url = jsonObject.get("url").getAsString();
    }

    @Override
    public boolean hasExternalIcon() {
        return true;
    }

    @Override
    public boolean isActionable() {
        // A null or empty URL means no button is shown in the detail view.
        return !TextUtils.isEmpty(url);
    }

    @Override
    public boolean opensInBrowser() {
        return true;
    }
}
