/*
 * Displays UrlItem entries as UrlItemView rows in a RecyclerView and reports taps to a
 * UrlClickListener. setItems replaces the backing list and rebinds every row. Each holder shows
 * the item's title, and shows the leaving-app icon unless the item's URL resource is -1. Holders
 * look up the tapped item in the current list by adapter position at click time, so a click refers
 * to whatever list is set then.
 */
package de.talvovio.meincongstar.features.helpandservice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.ui.customviews.UrlItemView;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UrlListAdapter extends RecyclerView.Adapter<UrlListAdapter.UrlViewHolder> {

    private final UrlClickListener clickListener;
    /**
     * Starts empty, so getItemCount returns 0 before setItems is called.
     */
    private List<UrlItem> items = Collections.emptyList();

    public UrlListAdapter(UrlClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private int getDimenPixelSize(View view, int dimenId) {
        return view.getResources().getDimensionPixelSize(dimenId);
    }

    @Override
    public void onBindViewHolder(@NotNull UrlViewHolder holder, int position) {
        UrlItem item = items.get(position);
        holder.bind(item.getTitleRes(), item.getUrlRes());
    }

    @SuppressFBWarnings
    @NotNull
    @Override
    public UrlViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself. The
        // layout's root must be a UrlItemView, or the cast fails.
        UrlItemView view = (UrlItemView) LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_url, parent, false);

        /*
         * Sets the margins around the name of a url item.
         */
        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) view.getNameView().getLayoutParams();
        int margin = getDimenPixelSize(view, R.dimen.service_item_vertical_margin);

        // The same vertical margin goes above and below the name, with the activity horizontal
        // margin on the left and none on the right.
        nameParams.setMargins(getDimenPixelSize(view, R.dimen.activity_horizontal_margin),
                margin, 0, margin);

        /*
         * Sets padding on all sides of a url item.
         */
        int padding = getDimenPixelSize(view, R.dimen.service_legal_item_padding);
        view.setPadding(padding, padding, padding, padding);
        return new UrlViewHolder(view);
    }

    /**
     * Sets the items to be displayed in the recycler view.
     *
     * @param items The list of {@link UrlItem}s.
     */
    public void setItems(List<UrlItem> items) {
        // The list is stored as given, so later changes to it show only after another
        // notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the slot, not the item.
        return position;
    }

    public interface UrlClickListener {
        void onUrlClicked(View v, UrlItem url);
    }

    public final class UrlViewHolder extends RecyclerView.ViewHolder {

        private final UrlItemView urlItemView;

        UrlViewHolder(UrlItemView view) {
            super(view);
            this.urlItemView = view;

            view.setOnClickListener(v -> {
                // NO_POSITION comes back when the holder is not bound to a current position, for
                // example while its item is being removed. Such clicks are ignored.
                int position = getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                clickListener.onUrlClicked(urlItemView, items.get(position));
            });
        }

        public void bind(@StringRes int nameRes, @StringRes int existsRes) {
            urlItemView.setName(nameRes);
            // Any value other than -1 shows the icon; -1 hides it.
            urlItemView.setLeavingAppIconVisible(existsRes != -1);
        }
    }
}
