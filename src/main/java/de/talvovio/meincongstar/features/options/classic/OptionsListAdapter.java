/*
 * Lays out one list as two sections, booked options followed by available options. Each section
 * has a header row and then either one row per option or a single empty-text row. entryTypes holds
 * the kind of row at each position, and rebuildEntries recomputes it from both lists whenever
 * notifyDataSetChanged reaches ChangeObserver. View types are enum ordinals. onBindViewHolder
 * turns a position into a list index by subtracting the first position of that row kind. Taps go
 * to the click listener, and footnote requests from available rows reach the footnote listener
 * through footnotesEvent.
 */
package de.talvovio.meincongstar.features.options.classic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.hadilq.liveevent.LiveEvent;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.options.mars.OptionHolder;
import de.talvovio.meincongstar.shared.database.AvailableOption;
import de.talvovio.meincongstar.shared.database.BookedOption;
import de.talvovio.meincongstar.shared.database.Footnote;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Single list that displays active and available options, alongside an info text for a section without options.
 */
public class OptionsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * entryTypes[p] is the kind of row at adapter position p, and its length always equals
     * entryCount.
     */
    private OptionListEntryTypes[] entryTypes;
    private int entryCount;
    private List<AvailableOption> availableOptions = Collections.emptyList();
    private List<BookedOption> bookedOptions = Collections.emptyList();
    private final OptionsClickListener clickListener;
    private final FragmentActivity activity;

    /**
     * Passed to every available-option view model. Whatever it emits is forwarded to the footnote
     * listener while the activity is at least started.
     */
    LiveEvent<List<Footnote>> footnotesEvent = new LiveEvent<>();

    public OptionsListAdapter(final OptionsClickListener clickListener, final ShowFootnotesListener showFootNotesListener, final FragmentActivity activity){
        super();

        // With both lists empty this gives four rows: booked header, booked empty text, available
        // header and available empty text.
        rebuildEntries();
        registerAdapterDataObserver(new ChangeObserver());

        this.clickListener = clickListener;
        this.activity = activity;

        footnotesEvent.observe(activity, showFootNotesListener::showFootnotes);
    }

    private void rebuildEntries(){
        // An empty section still takes one row for its empty text. For example, 2 booked and 0
        // available options give 2+1+2 = 5 rows: booked header, booked item, booked item,
        // available header, available empty.
        final int bookedNumbers = bookedOptions.isEmpty() ? 1 : bookedOptions.size();
        final int availableNumbers = availableOptions.isEmpty() ? 1 : availableOptions.size();
        // Total number of entries is sum of size, plus 2 for headers
        entryCount = bookedNumbers+availableNumbers+2;
        entryTypes = new OptionListEntryTypes[entryCount];
        entryTypes[0] = OptionListEntryTypes.BOOKED_LABEL_TYPE;
        int offset = 1;
        // offset is the next free slot. An empty text takes one slot; otherwise each option takes
        // one slot.
        if(bookedOptions.isEmpty()){
            entryTypes[1] = OptionListEntryTypes.BOOKED_EMPTY_LABEL_TYPE;
            ++offset;
        } else {
            Arrays.fill(entryTypes, offset, offset+bookedOptions.size(), OptionListEntryTypes.BOOKED_ITEM_TYPE);
            offset += bookedOptions.size();
        }
        entryTypes[offset++] = OptionListEntryTypes.AVAILABLE_LABEL_TYPE;
        if(availableOptions.isEmpty()){
            entryTypes[offset] = OptionListEntryTypes.AVAILABLE_EMPTY_LABEL_TYPE;
        } else {
            Arrays.fill(entryTypes, offset, offset+availableOptions.size(), OptionListEntryTypes.AVAILABLE_ITEM_TYPE);
        }
    }

    // This is only used in this class, since it uses adapter internal fields
    // If it is needed elsewhere, factor it out
    private int findFirstIndexOfType(final int enumOrdinal){
        for(int i = 0; i < entryTypes.length; ++i){
            if(entryTypes[i].ordinal() == enumOrdinal){
                return i;
            }
        }
        return -1;
    }

    public void setAvailableOptions(final List<AvailableOption> options){
        availableOptions = options;
        // notifyDataSetChanged reaches ChangeObserver, which rebuilds entryTypes and entryCount
        // for the new list.
        notifyDataSetChanged();
    }

    public void setBookedOptions(final List<BookedOption> options){
        bookedOptions = options;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entryCount;
    }

    @Override
    public int getItemViewType(final int position) {
        return entryTypes[position].ordinal();
    }

    @Override
    @SuppressFBWarnings
    public void onBindViewHolder(@NotNull final RecyclerView.ViewHolder viewHolder, final int i) {
        // The holder's current adapter position is used, not the passed index.
        final int position = viewHolder.getAdapterPosition();
        final OptionListEntryTypes entryType = entryTypes[position];
        final int showDivider;
        // A divider shows only between two rows of the same kind, so the last option of a section
        // hides it. In the 5-row example, position 1 shows it and position 2 does not, because
        // position 3 is a header.
        if(position == getItemCount()-1 || entryType != entryTypes[position+1]){
            showDivider = View.INVISIBLE;
        } else {
            showDivider = View.VISIBLE;
        }

        // Header and empty-text rows need no binding because their text is set when the holder is
        // created.
        switch (entryType){
            case BOOKED_ITEM_TYPE:{
                final int firstIndex = findFirstIndexOfType(OptionListEntryTypes.BOOKED_ITEM_TYPE.ordinal());
                viewHolder.itemView.findViewById(R.id.divider).setVisibility(showDivider);
                // Position minus the first booked row gives the list index; for example, position
                // 2 minus 1 reads bookedOptions.get(1). The listener captures that fixed position.
                viewHolder.itemView.setOnClickListener(v -> clickListener.onOptionClick(bookedOptions.get(position-firstIndex)));
                ((BookedOptionItemView) viewHolder.itemView).bind(bookedOptions.get(position-firstIndex));
                break;
            }
            case AVAILABLE_ITEM_TYPE: {
                final int firstIndex = findFirstIndexOfType(OptionListEntryTypes.AVAILABLE_ITEM_TYPE.ordinal());
                viewHolder.itemView.findViewById(R.id.divider).setVisibility(showDivider);
                viewHolder.itemView.setOnClickListener(v -> clickListener.onOptionClick(availableOptions.get(position-firstIndex)));

                AvailableOption option = availableOptions.get(position - firstIndex);
                AvailableOptionItemViewModelFactory factory = new AvailableOptionItemViewModelFactory(activity, option, footnotesEvent);
                // The view model is scoped to the activity and keyed by option id, so binding the
                // same option again reuses one instance.
                AvailableOptionItemViewModel viewModel = ViewModelProviders.of(activity, factory).get(option.getOptionId(), AvailableOptionItemViewModel.class);
                ((AvailableOptionItemView)viewHolder.itemView).setViewModel(viewModel);
                break;
            }
        }
    }

    @Override
    @SuppressFBWarnings
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // i is an ordinal returned by getItemViewType, so it maps back to an enum constant, and
        // each kind gets its own holder.
        switch ( OptionListEntryTypes.values()[i]){
            case BOOKED_ITEM_TYPE:
                return new RecyclerView.ViewHolder( inflater.inflate(R.layout.list_item_booked_option, viewGroup, false)) { };
            case AVAILABLE_ITEM_TYPE:
                return new RecyclerView.ViewHolder(new AvailableOptionItemView(viewGroup.getContext())) { };
            case AVAILABLE_EMPTY_LABEL_TYPE:
                // Both empty-text kinds share one layout and differ only in their string resource.
                return new EmptyListViewHolder((InfoTextView) inflater.inflate(R.layout.options_empty_info, viewGroup, false), R.string.available_options_list_empty);
            case BOOKED_EMPTY_LABEL_TYPE:
                return new EmptyListViewHolder((InfoTextView) inflater.inflate(R.layout.options_empty_info, viewGroup, false), R.string.options_list_empty);
            case AVAILABLE_LABEL_TYPE:
                return new LabelViewHolder((LinearLayout)inflater.inflate(R.layout.options_header, viewGroup, false), R.string.options_available);
            case BOOKED_LABEL_TYPE:
                return new LabelViewHolder((LinearLayout)inflater.inflate(R.layout.options_header, viewGroup, false), R.string.options_active);
            default:
                throw new IllegalArgumentException("int value: "+i+" not an item of OptionListEntryTypes");
        }
    }

    private final class EmptyListViewHolder extends RecyclerView.ViewHolder {
        /**
         * The text is set once, when the holder is created, and the row is never rebound.
         */
        EmptyListViewHolder(final InfoTextView view, @StringRes final int messageId){
            super(view);
            view.setMandatoryTextRes(messageId);
        }
    }

    private final class LabelViewHolder extends RecyclerView.ViewHolder {
        LabelViewHolder(final LinearLayout view, @StringRes final int messageId){
            super(view);
            ((TextView)view.findViewById(R.id.options_header_text)).setText(messageId);
        }
    }

    /**
     * Registered in the constructor, so every notifyDataSetChanged rebuilds the row table from the
     * current lists.
     */
    private class ChangeObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            rebuildEntries();
            super.onChanged();
        }
    }
    /**
     * Declaration order matters because ordinals serve as view types.
     */
    enum OptionListEntryTypes{
        BOOKED_LABEL_TYPE,
        BOOKED_EMPTY_LABEL_TYPE,
        BOOKED_ITEM_TYPE,
        AVAILABLE_LABEL_TYPE,
        AVAILABLE_EMPTY_LABEL_TYPE,
        AVAILABLE_ITEM_TYPE;
    }

    public interface OptionsClickListener{
        void onOptionClick(final OptionHolder option);
    }
    public interface ShowFootnotesListener{
        void showFootnotes(final List<Footnote> footnotes);
    }
}
