/*
 * RecyclerView adapter that shows each BaseModel from items inside its own FrameLayout holder. At
 * bind time the model's view is built from the holder's context and the service locator and is
 * added to the container. The container also gets a view id taken from the layout's v map for that
 * position. Clearing the container in h leaves it empty before the next bind adds content.
 */
package obfuscated;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.urbanairship.android.layout.model.BaseModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class LayoutAdapter extends RecyclerView.Adapter {
    
    /**
     * Positions passed to bind and getItemViewType index this list directly, and getItemCount
     * reports its size.
     */
    public final ArrayList<BaseModel> items = new ArrayList<>();
    public final ServiceLocator serviceLocator;
    public final com.urbanairship.android.layout.model.g layout;

    public LayoutAdapter(com.urbanairship.android.layout.model.g layout, ServiceLocator serviceLocator) {
        this.layout = layout;
        this.serviceLocator = serviceLocator;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContainerViewHolder container = (ContainerViewHolder) holder;
        BaseModel item = this.items.get(position);
        Integer key = position;
        // Ids are cached per position in the layout's v map, and an id is generated only on the
        // first bind of that position. So position 3 bound twice gets the same id both times.
        LinkedHashMap viewIds = this.layout.v;
        Object storedId = viewIds.get(key);
        if (storedId == null) {
            storedId = View.generateViewId();
            viewIds.put(key, storedId);
        }
        int viewId = ((Number) storedId).intValue();
        ViewGroup containerView = container.container;
        containerView.setId(viewId);
        View itemView = container.itemView;
        // The -1 arguments are MATCH_PARENT, so the model's view fills the container in both
        // dimensions.
        containerView.addView(item.b(itemView.getContext(), this.serviceLocator), -1, -1);
        // An attach-state listener is registered on the item view, built from a SwitchAction of
        // kind 4 tied to this holder.
        SwitchAction listener = new SwitchAction(4, container);
        itemView.addOnAttachStateChangeListener(new AttachStateChangeAdapter(listener));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder e(RecyclerView recyclerView) {
        return new ContainerViewHolder(recyclerView.getContext());
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type is the ordinal of the item's a_4 value.
        return this.items.get(position).a_4.ordinal();
    }

    /**
     * Removes every child from the holder's container, so the next bind adds its view to an empty
     * container.
     */
    @Override
    public final void h(RecyclerView.ViewHolder holder) {
        ((ContainerViewHolder) holder).container.removeAllViews();
    }

    /**
     * Holder whose item view is a new FrameLayout, also kept as the container that receives model
     * views.
     */
    public static final class ContainerViewHolder extends RecyclerView.ViewHolder {

        public static final int DEFAULT_ID = 0;
        public final ViewGroup container;

        public ContainerViewHolder(Context context) {
            super(new FrameLayout(context));
            this.container = (ViewGroup) this.itemView;
        }
    }
}
