/*
 * Lists shops with a search box in the top bar, driven by a ShopsPresenter through ShopsView
 * callbacks. onStart attaches this view and searches with the remembered text; onStop detaches it,
 * closes any dialog and hides the keyboard. onViewCreated sets up the ShopListAdapter and a
 * debounced text subscription that calls filterShops, and displayShops pushes the presenter's
 * items into the adapter. Tapping a shop that has coordinates posts it as a fragment result and
 * pops back; a shop without them shows an error dialog.
 */
package lt.telrimex.aciu.features.map.shops;

import app.scheduler.SchedulerProvider;

import app.util2.KeyboardUtils;

import app.ui.binding.RecyclerBinding3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import lt.telrimex.aciu.common.ui.main.TopBar;
import lt.telrimex.aciu.model.ShopInfo;
import lt.telrimex.aciu.model.shop.BaseListItem;
import lt.telrimex.app.R;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

/**
 * @file: ShopsOnListController.java
 * Controller that shows shops in a list
 */
public class ShopsOnListController extends HiltListFragmentBase implements ShopsView {

    private RecyclerBinding3 binding;
    ShopsPresenter presenter;
    /**
     * Used here only for its main-thread scheduler when handling search events.
     */
    SchedulerProvider searchModel;

    protected final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    /**
     * Outlives view recreation, so onStart repeats the last search the user typed.
     */
    private String searchText = "";
    private AlertDialog dialog;

    private ShopListAdapter adapter;
    private final ShopListAdapter.ItemClickListener itemClickListener = this::onShopClicked;

    @Override
    public String getHeaderText() {
        return getResources().getString(R.string.shops_list_title);
    }

    @Override
    public boolean shouldShowTopBar() {
        return true;
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecyclerBinding3.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The text subscription is disposed before the binding is dropped, so late debounced
        // events no longer reach the presenter.
        disposables.clear();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view is set before searching, so the results have somewhere to go.
        presenter.setView(this);
        presenter.searchShops(searchText);
    }

    @Override
    public void onStop() {
        super.onStop();
        // While stopped, the presenter holds no view.
        presenter.setView(null);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public String getScreenName() {
        return getStringResource(R.string.shops_list_screen_name);
    }

    @Override
    public String getStringResource(int identifier) {
        return getResources().getString(identifier);
    }

    @Override
    public void displayShops(List<? extends BaseListItem> shopItems, boolean isFiltering) {
        // The raw cast passes the presenter's list on as the adapter's List<BaseListItem>.
        adapter.updateItems((List) shopItems);
        // A full search scrolls back to the top, while filter updates leave the scroll position
        // unchanged.
        if (!isFiltering) {
            binding.list.scrollToPosition(0);
        }
    }

    /**
     * Show error dialog with message
     *
     * @param textId Resource text identifier
     */
    private void showError(int textId) {
        // Any open dialog is dismissed first, so at most one error dialog is showing.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(getActivity()).setCancelable(false)
                .setTitle(R.string.error_dialog_title)
                .setMessage(textId)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> dialog.dismiss())
                .show();
        trackMessage(getString(textId));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ShopListAdapter(itemClickListener);
        getTopBar().applyType(TopBar.HeaderType.SEARCH, false);
        binding.list.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.list.setLayoutManager(layoutManager);
        // Rapid typing of "abc" gives one filterShops("abc") call 500 ms after the last change.
        // Debounce emits off the main thread, so results are moved back to it.
        disposables.add(com.jakewharton.rxbinding4.widget.RxTextView.afterTextChangeEvents(getTopBar().getSearchView().getAppInput())
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(searchModel.mainThread())
                .subscribe(this::onSearchTextChanged));
    }

    /**
     * When the user taps on shop in the list
     *
     * @param shopInfo Selected shop
     */
    private void onShopClicked(ShopInfo shopInfo) {
        if (shopInfo.hasCoordinates()) {
            Bundle result = new Bundle();
            result.putParcelable("item_click_result", shopInfo);
            // Receivers must read key "item_click" and bundle entry "item_click_result" to get the
            // shop.
            getParentFragmentManager().setFragmentResult("item_click", result);
            androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack();
        } else {
            showError(R.string.shop_no_coordinates);
        }
    }

    /**
     * When user changes text on searchbox
     *
     * @param textEvent Event with changed text
     * @throws Exception Exception raised on search
     */
    private void onSearchTextChanged(TextViewAfterTextChangeEvent textEvent) throws Exception {
        // The text is stored so the next onStart reruns the search with it.
        searchText = textEvent.getEditable().toString();
        presenter.filterShops(searchText);
    }
}
