/*
 * Connects a NewMixEntryImpl to its child views: the constructor looks up the icon, label, price
 * and content views by id and stores them in the target's fields, and unbind clears them again.
 */
package de.talvovio.meincongstar.features.options.mixer.newmix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;

public class NewMixEntryImpl_ViewBinding implements Unbinder {
	private NewMixEntryImpl target;

	@UiThread
	public NewMixEntryImpl_ViewBinding(NewMixEntryImpl target, View source) {
		this.target = target;

		// Each lookup fails if the view is missing or has another type, naming the field in the
		// message.
		target.icon = Utils.findRequiredViewAsType(source, R.id.mixer_new_mix_icon, "field 'icon'", ImageView.class);
		target.labelTextView = Utils.findRequiredViewAsType(source, R.id.mixer_new_mix_label, "field 'labelTextView'", TextView.class);
		target.priceTextView = Utils.findRequiredViewAsType(source, R.id.mixer_new_mix_price, "field 'priceTextView'", TextView.class);
		target.content = Utils.findRequiredViewAsType(source, R.id.mixer_new_mix_content, "field 'content'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NewMixEntryImpl target = this.target;
		// A second unbind throws, because the first call already dropped the target reference.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.icon = null;
		target.labelTextView = null;
		target.priceTextView = null;
		target.content = null;
	}
}
