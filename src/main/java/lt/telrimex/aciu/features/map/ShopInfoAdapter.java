/*
 * Backs an address suggestion list of shops. The adapter keeps its own full copy of the shops, and
 * its Filter matches a normalized, lowercased query against each shop's ASCII address. It then
 * replaces the adapter's items with the matches. Android's Filter runs performFiltering on a
 * worker thread, and that method writes lastFilterText and the shared filteredShops list;
 * publishResults then swaps the items on the main thread. getView fills each row with the address,
 * today's hours and a hidden distance field.
 */
package lt.telrimex.aciu.features.map;

import app.util2.TextNormalizer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lt.telrimex.aciu.common.ui.font.widget.AppTextView;
import lt.telrimex.app.R;
import lt.telrimex.aciu.model.ShopInfo;
/**
 * Adapter that filters shops by their address.
 */
public class ShopInfoAdapter extends ArrayAdapter<ShopInfo> {

    public interface ShopAdapterEntryPoint {

    }
    private final int itemLayoutRes;
    /**
     * The constructor list goes to the superclass as well, and clear/addAll later change that
     * list, so this copy keeps the full set that every filter run searches.
     */
    private final List<ShopInfo> allShops;
    /**
     * Reused on every filter run: cleared and refilled; a copy is handed out as results.values.
     */
    private final List<ShopInfo> filteredShops;
    private CharSequence lastFilterText;

    public ShopInfoAdapter(Context context, int resource, List<ShopInfo> initialShops) {
        super(context, resource, initialShops);
        itemLayoutRes = resource;
        allShops = new ArrayList<>(initialShops);
        filteredShops = new ArrayList<>();
    }

    /**
     * Set text for additional label
     *
     * @param view AppTextView
     * @param value Value
     * @param assignAdditionaLabel if we should have additional label
     */
    private void setLabeledText(AppTextView view, String value, boolean assignAdditionaLabel) {
        // A null or empty value hides the view. For value "8-20" with the label on, the text is
        // the open label, a space, then "8-20". If the value contains a newline, the label gets
        // its own line.
        if (value != null && value.length() > 0) {
            if (assignAdditionaLabel) {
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

    public CharSequence getLastFilterText() {
        return lastFilterText;
    }

    @Override
    public Filter getFilter() {
        return shopFilter;
    }

    Filter shopFilter = new Filter() {

        @Override
        public String convertResultToString(Object resultValue) {
            // When a suggestion is chosen, the text put back into the input is the shop's address.
            return ((ShopInfo)resultValue).getAddress();
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            lastFilterText = constraint;
            if (constraint != null) {
                filteredShops.clear();

                // The query is normalized and lowercased, then tested with contains against
                // getAsciiAddress, so both must be in the same form. An empty query matches every
                // shop.
                String filterPattern = TextNormalizer.normalizeText(constraint.toString()).toLowerCase();

                for (ShopInfo shop : allShops) {
                    if (shop.getAsciiAddress().contains(filterPattern)) {
                        filteredShops.add(shop);
                    }
                }

                Filter.FilterResults results = new Filter.FilterResults();
                // A copy is published so the next filter run, which clears filteredShops, cannot
                // change the list publishResults is adding.
                results.values = new ArrayList<>(filteredShops);
                results.count = filteredShops.size();

                return results;
            } else {
                // A null constraint yields empty results with count 0, which publishResults
                // ignores.
                return new Filter.FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            ArrayList<ShopInfo> shops = (ArrayList<ShopInfo>) results.values;
            // When nothing matches, count is 0 and the adapter keeps its previous items rather
            // than becoming empty.
            if (results.count > 0) {
                ShopInfoAdapter.this.clear();
                ShopInfoAdapter.this.addAll(shops);
            }
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // convertView is not reused, so each call inflates a new row.
        View view = inflater.inflate(itemLayoutRes, parent, false);

        ShopInfo shopInfo = getItem(position);
        if (shopInfo != null) {
            AppTextView address = (AppTextView) view.findViewById(R.id.address_info);
            if (address != null) {
                // For address "Main 1" with additional info "2nd floor", the row reads "Main 1,
                // 2nd floor". Without additional info, only the address is shown.
                String additionalInfoText = shopInfo.getAdditionalInfo() == null ? "" : String.format(", %s", shopInfo.getAdditionalInfo());

                address.setText(String.format("%s%s", shopInfo.getAddress(), additionalInfoText));
            }

            Date now = new Date();
            AppTextView hours = (AppTextView) view.findViewById(R.id.shop_hours);
            // The open label is prefixed only when the shop has an open interval at the current
            // time.
            boolean currentDayAdditionalInfo = shopInfo.getOpenInterval(now) == null ? false : true;
            String workWeekHours = shopInfo.getCurrentWorkWeekHours(now, view.getContext());
            setLabeledText(hours, workWeekHours, currentDayAdditionalInfo);

            View distance = view.findViewById(R.id.shop_distance);
            if (distance != null) {
                // Distance is never shown in this list.
                distance.setVisibility(View.GONE);
            }
        }

        return view;
    }
}
