/*
 * Builds the tariff-change teaser card for a contract. It inflates the teaser layout, attaches it
 * to the container, and tints the background and title with the contract type's primary colour. It
 * then reveals the bubble that points to the other payment model and wires the book button to the
 * injected listener. getBucketClass lets callers match this inflater to TeaserBucketData, and
 * describeBucket returns the same title string the card displays.
 */
package de.talvovio.meincongstar.features.changetariff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.contracts.mars.ContractType;
import de.talvovio.meincongstar.shared.util.DrawableUtil;

public class ChangeTariffTeaserBucketViewInflater extends AbstractBucketViewInflater implements ChangeTariffBucketViewInflater<TeaserBucketData> {

    private final ChangeTariffTeaserButtonClickListener clickListener;

    public ChangeTariffTeaserBucketViewInflater(ChangeTariffTeaserButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Class<TeaserBucketData> getBucketClass() {
        return TeaserBucketData.class;
    }

    @Override
    public CharSequence describeBucket(Context context, TeaserBucketData data) {
        return context.getString(R.string.change_tariff_teaser_bucket_title);
    }

    @Override
    public View createBucketView(LayoutInflater inflater, ViewGroup container, TeaserBucketData data) {
        View bucket = inflater.inflate(R.layout.change_tariff_teaser_item, container, false);
        // The view is inflated with attachToRoot false and added here, so the caller receives a
        // view that already has a parent and must not add it again.
        container.addView(bucket);

        // primaryColorRes is a resource id: it is resolved to a colour only for the background
        // tint, while the title and button receive the id itself.
        int primaryColorRes = ChangeTariffIconsAndColors.getPrimaryColorRes(data.getContractType(), false);
        int textColor = ChangeTariffIconsAndColors.getTextColor(bucket.getContext(), data.getContractType());
        int bookButtonTextResId;

        DrawableUtil.tint(bucket.getBackground(), ContextCompat.getColor(container.getContext(), primaryColorRes));

        String title = container.getResources().getString(R.string.change_tariff_teaser_bucket_title);
        styleTextView((TextView) bucket.findViewById(R.id.change_tariff_teaser_bucket_title), title, primaryColorRes, textColor);

        // Only pre-paid contracts get the to-postpaid text and bubble; every other contract type
        // falls into the to-prepaid branch.
        if (data.getContractType() == ContractType.PRE_PAID) {
            bookButtonTextResId = R.string.change_tariff_teaser_bucket_to_postpaid_button;
            bucket.findViewById(R.id.change_tariff_teaser_bg_to_postpaid_bubble).setVisibility(View.VISIBLE);
        } else {
            bookButtonTextResId = R.string.change_tariff_teaser_bucket_to_prepaid_button;
            bucket.findViewById(R.id.change_tariff_teaser_bg_to_prepaid_bubble).setVisibility(View.VISIBLE);
        }

        setupButton((Button) bucket.findViewById(R.id.change_tariff_teaser_select), bookButtonTextResId, view -> this.clickListener.onTeaserButtonClicked(), primaryColorRes, textColor, false);

        return bucket;
    }
}
