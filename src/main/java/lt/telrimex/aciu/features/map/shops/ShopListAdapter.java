/*
 * Shows a sectioned RecyclerView in which HeaderListItem rows title groups of ShopInfo rows.
 * updateItems diffs the old and new lists with ShopListDiffCallback, replaces the content and
 * dispatches the changes. getItemViewType maps shops to 2 and all other items to 1.
 * onCreateViewHolder and onBindViewHolder use that type to pick the layout and the holder. Taps on
 * shop rows go to the ItemClickListener given to the constructor.
 */
package lt.telrimex.aciu.features.map.shops;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lt.telrimex.aciu.common.ui.font.widget.AppTextView;
import lt.telrimex.app.R;
import lt.telrimex.aciu.model.ShopInfo;
import lt.telrimex.aciu.model.shop.BaseListItem;
import lt.telrimex.aciu.model.shop.HeaderListItem;
public class ShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter. Every non-ShopInfo entry is treated as a HeaderListItem when bound.
     */
    private final List<BaseListItem> items = new ArrayList<>();
    private final ShopListAdapter.ItemClickListener clickListener;

    public ShopListAdapter(final ShopListAdapter.ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The end check comes first so get(position + 1) is never read past the last index. For [H, S,
     * S, H, S], positions 2 and 4 are last in their sections.
     */
    private boolean isLastInSection(int position) {
        return (items.size() - 1 == position) || !(items.get(position + 1) instanceof ShopInfo);
    }

    void updateItems(List<BaseListItem> newItems) {
        // The callback is given the live items list, so the diff must be computed before that list
        // is cleared.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ShopListDiffCallback(items, newItems));
        items.clear();
        items.addAll(newItems);
        // Changes are dispatched only after the swap, so the counts the RecyclerView reads match
        // the new content.
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The codes 2 (shop) and 1 (header) must stay in step with onCreateViewHolder and the bind
        // switch.
        return items.get(position) instanceof ShopInfo ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 2:
                ((ShopViewHolder) holder).bind((ShopInfo) items.get(position), isLastInSection(position), clickListener);
                break;
            case 1:
                ((HeaderViewHolder) holder).bindHeader(((HeaderListItem) items.get(position)).getHeader());
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + holder.getItemViewType());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View tabView = LayoutInflater.from(parent.getContext()).inflate(R.layout.partial_item_list_header, parent, false);
            return new ShopListAdapter.HeaderViewHolder(tabView);
        } else if (viewType == 2) {
            View shopView = LayoutInflater.from(parent.getContext()).inflate(R.layout.partial_shop_list_item, parent, false);
            return new ShopListAdapter.ShopViewHolder(shopView);
        } else {
            // Reached only for a view type other than 1 or 2.
            throw new RuntimeException("The type has to be String text or ShopInfo");
        }
    }

    static class ShopViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final AppTextView nameView;
        private final AppTextView hoursView;
        private final AppTextView distanceView;
        private final View dividerView;

        ShopViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            nameView = (AppTextView) rootView.findViewById(R.id.address_info);
            hoursView = (AppTextView) rootView.findViewById(R.id.shop_hours);
            distanceView = (AppTextView) rootView.findViewById(R.id.shop_distance);
            dividerView = rootView.findViewById(R.id.view2);
        }


        /**
         * Set text for additional label
         *
         * @param view               AppTextView
         * @param value              Value
         * @param setAdditionalLabel if we should have additional label
         */
        private void setLabeledText(AppTextView view, String value, boolean setAdditionalLabel) {
            if (value != null && value.length() > 0) {
                if (setAdditionalLabel) {
                    if (value.contains("\n")) {
                        view.setText(String.format("%s\n%s", view.getResources().getString(R.string.shop_open_label), value));
                    } else {
                        view.setText(String.format("%s %s", view.getResources().getString(R.string.shop_open_label), value));
                    }
                } else {
                    view.setText(value);
                }
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        public void bind(ShopInfo shopInfo, boolean isLastInSection, final ItemClickListener listener) {
            // For address "Main 1" with additional info "2nd floor", the name reads "Main 1, 2nd
            // floor". With null additional info, only the address is shown.
            String aString = shopInfo.getAdditionalInfo() == null ? "" : String.format(", %s", shopInfo.getAdditionalInfo());
            nameView.setText(String.format("%s%s", shopInfo.getAddress(), aString));

            final Date now = new Date();
            // The open label is added only when the shop has an open interval at this moment.
            final boolean currentDayAdditionalInfo = shopInfo.getOpenInterval(now) == null ? false : true;
            // The distance view's context is used only to resolve resources for the hours text.
            final String workWeekHours = shopInfo.getCurrentWorkWeekHours(now, distanceView.getContext());
            setLabeledText(hoursView, workWeekHours, currentDayAdditionalInfo);

            // A distance of 0 or less is left out. INVISIBLE keeps the view's space, so row layout
            // does not shift.
            if (shopInfo.getDistance() > 0) {
                distanceView.setText(shopInfo.getDistanceInKm());
                distanceView.setVisibility(View.VISIBLE);
            } else {
                distanceView.setVisibility(View.INVISIBLE);
            }

            // The divider is hidden under the last shop before a header or the end of the list.
            dividerView.setVisibility(isLastInSection ? View.GONE : View.VISIBLE);
            // The click handler is set again on every bind because holders are recycled, so it
            // captures the shop now shown.
            rootView.setOnClickListener(v -> notifyItemClick(listener, shopInfo, v));
        }

        private static void notifyItemClick(final ItemClickListener listener, final ShopInfo shopInfo, View item) {
            listener.onItemClick(shopInfo);
        }
    }

    public interface ItemClickListener {
        void onItemClick(final ShopInfo shopInfo);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final AppTextView titleView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            this.titleView = (AppTextView) itemView.findViewById(R.id.title);
        }

        public void bindHeader(String headerText) {
            titleView.setText(headerText);
        }
    }
}
