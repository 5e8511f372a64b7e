/*
 * Custom row that shows a name and an optional icon marking a link that leaves the app.
 * onFinishInflate binds the child views by id through ButterKnife, then loads the external-link
 * icon, tints it with the primary colour and sets it. The other methods rely on that binding
 * having run. arrangeIconAfterName rewrites the RelativeLayout rules of both children so the icon
 * follows the name instead of sitting at the parent's right edge.
 */
package de.talvovio.meincongstar.shared.ui.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.util.DrawableUtil;

public class UrlItemView extends RelativeLayout {

    @BindView(R.id.list_item_url_name)
    TextView name;
    @BindView(R.id.list_item_url_leaving_app_icon)
    ImageView leavingAppIcon;

    public UrlItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void arrangeIconAfterName() {

        // An anchor of 0 removes a rule, so this drops ALIGN_PARENT_RIGHT; anchoring the icon
        // right of the name then places it next to the text.
        RelativeLayout.LayoutParams leavingAppIconLayout = (RelativeLayout.LayoutParams) leavingAppIcon.getLayoutParams();
        leavingAppIconLayout.addRule(ALIGN_PARENT_RIGHT, 0);
        leavingAppIconLayout.addRule(RIGHT_OF, name.getId());

        RelativeLayout.LayoutParams nameLayout = (RelativeLayout.LayoutParams) name.getLayoutParams();
        // The name's LEFT_OF rule has to go too, otherwise name and icon would each be positioned
        // relative to the other.
        nameLayout.addRule(LEFT_OF, 0);

        // The start/end rules exist from API 17, the first level above JELLY_BEAN, and are cleared
        // there as well so they cannot bring back the old placement.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            leavingAppIconLayout.addRule(ALIGN_PARENT_END, 0);
            nameLayout.addRule(START_OF, 0);
        }
    }

    public void setLeavingAppIconVisible(boolean isLeavingApp) {
        // GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
        int leavingAppIconVisibility = isLeavingApp ? VISIBLE : GONE;
        leavingAppIcon.setVisibility(leavingAppIconVisibility);
    }


    public ImageView getLeavingAppIcon() {
        return leavingAppIcon;
    }

    public TextView getNameView() {
        return name;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here because the child views exist only after inflation.
        ButterKnife.bind(this);

        Drawable leavingAppDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_external_tintable);
        // getDrawable may return null; the icon then keeps whatever image the layout gave it.
        if(leavingAppDrawable != null){
            leavingAppDrawable = DrawableUtil.tint(leavingAppDrawable, ContextCompat.getColor(getContext(), R.color.talvovio_primary));
            leavingAppIcon.setImageDrawable(leavingAppDrawable);
        }
    }

    public void setName(@StringRes int name) {
        this.name.setText(name);
    }
}
