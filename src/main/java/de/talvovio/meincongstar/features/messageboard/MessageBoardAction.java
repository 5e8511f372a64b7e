/*
 * Defines the serializable base for a message's call-to-action: it holds the button label, while
 * parsing from JSON, whether a button is shown, the icon and browser flags and the action itself
 * are left to subclasses.
 */
package de.talvovio.meincongstar.features.messageboard;

import android.app.Activity;

import com.google.gson.JsonObject;

import de.talvovio.meincongstar.shared.util.ExternalUrls;

import java.io.Serializable;

public abstract class MessageBoardAction implements Serializable {

    String buttonText;

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public abstract boolean isActionable();

    public abstract void parseJson(JsonObject jsonObject);

    public abstract void performAction(Activity activity, ExternalUrls urls);

    public abstract boolean hasExternalIcon();

    public abstract boolean opensInBrowser();
}
