/*
 * Renders a text field with drop-down suggestions drawn from ShopInfoAutoCompleteItem entries, and
 * keeps the form value in step with the text. Typed text is stored as an item key only when it
 * matches that key ignoring case, and as null otherwise. Clearing stores null, and picking a
 * suggestion stores its key. Each store also reports the matching item to the select listener. The
 * inner adapter filters suggestions by normalized substring match, which an extra filter key can
 * narrow further. Whenever the inner input attaches to a window, the saved form value is written
 * back into it.
 */
package ui.feedback;

import app.injection.ValueCallback;

import app.ui.binding.AutocompleteBinding;

import app.ui.form.FormInputType;

import app.util2.TextNormalizer;
import app.util2.ViewUtils;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lt.telrimex.aciu.model.ShopInfoAutoCompleteItem;

public class AutoCompleteInputView extends FormInputView {

	/**
	 * Registered and removed together with this view's own attachment, so the form value is
	 * restored on each reattach of the inner input.
	 */
	private final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
		@Override
		public void onViewAttachedToWindow(View v) {
			restoreSavedValue();
		}

		@Override
		public void onViewDetachedFromWindow(View v) {
			// No action needed.
		}
	};
	private SuggestionAdapter adapter;
	private ValueCallback<ShopInfoAutoCompleteItem> onItemSelectListener;

	/**
	 * setData clears and refills this same list in place, so the list given to the constructor
	 * must be mutable.
	 */
	protected final List<ShopInfoAutoCompleteItem> items;
	protected AutocompleteBinding binding;

	public AutoCompleteInputView(Activity ctx, FormInputType formInput,
															 List<ShopInfoAutoCompleteItem> items) {
		super(ctx, formInput);

		this.items = items;

		binding = AutocompleteBinding.inflate(LayoutInflater.from(getContext()),
			this, true);
		// Keeps the parent's state restore away from the input; its text comes back from the form
		// through restoreSavedValue instead.
		binding.input.setSaveFromParentEnabled(false);

		setupInput();
	}

	/**
	 * Returns the item's own spelling, e.g. typed "abc" against key "ABC" yields "ABC". Returns
	 * null when no key matches.
	 */
	private String findKeyIgnoreCase(String key) {
		String keyLC = key.toLowerCase();
		for (ShopInfoAutoCompleteItem item : items) {
			if (item.getKey().toLowerCase().equals(keyLC)) {
				return item.getKey();
			}
		}

		return null;
	}

	private void onInputButtonClick(View v) {
		binding.input.setText(null);
		applyValue(null);
	}

	private void onSuggestionSelected(AdapterView<?> parent, View view,
																		int position, long id) {
		// The position indexes the adapter's current filtered list, not items.
		applyValue(adapter.getItem(position).getKey());
	}

	private void setupInput() {
		binding.input.setInputTitle(
			getContext().getString(formInput.getTitleRes())
				+ (formInput.isRequired() ? "*" : ""));
		binding.input.setErrorVisibility(false);

		binding.input.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		binding.input.setMaxLength(200);

		binding.input.getInputText().addTextChangedListener(
			new ViewUtils.SimpleTextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
																	int count) {
					// Empty text stores null. Non-empty text with no items leaves the stored value
					// unchanged. Otherwise the case-insensitive match, or null, is stored.
					if (s.length() == 0) {
						applyValue(null);
					} else if (!items.isEmpty()) {
						applyValue(findKeyIgnoreCase(s.toString()));
					}
				}
		});

		binding.input.setInputButtonOnClickListener(this::onInputButtonClick);

		// set adapter for edittext autocompletion of available options
		adapter = new SuggestionAdapter(getContext(), items);
		binding.input.getInputText().setAdapter(adapter);
		// A threshold of 1 opens suggestions after the first typed character.
		binding.input.getInputText().setThreshold(1);
		binding.input.getInputText().setOnItemClickListener((parent, view, position,
																							 id) -> onSuggestionSelected(parent, view, position, id));
	}

	@Override
	protected void applyValue(String value) {
		// Stores the value first, then reports the item whose key equals it exactly. Null, empty
		// or unknown values report null.
		super.applyValue(value);

		if (onItemSelectListener != null) {
			onItemSelectListener.onResult(findItemByKey(items, value));
		}
	}

	/**
	 * Returns the raw text, which can differ from the stored value, since the stored value is the
	 * matched key or null.
	 */
	public String getValue() {
		return binding.input.getInputText().getText().toString();
	}

	@Override
	public void showError(String error) {

	}

	/**
	 * The match is case-sensitive, and items with a null key are skipped.
	 */
	ShopInfoAutoCompleteItem findItemByKey(List<ShopInfoAutoCompleteItem> items, String key) {
		if (key == null || key.length() <= 0) {
			return null;
		}

		for (ShopInfoAutoCompleteItem item : items) {
			if (item.getKey() != null && item.getKey().equals(key)) {
				return item;
			}
		}
		return null;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		binding.input.addOnAttachStateChangeListener(attachStateListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		binding.input.removeOnAttachStateChangeListener(attachStateListener);
	}

	/**
	 * The form must be set before this runs. Setting the text fires the text watcher, so the
	 * restored value is stored again as its matched key.
	 */
	public void restoreSavedValue() {
		binding.input.setText(form.getParameter(formInput));
	}

	/**
	 * Unlike applyValue, this stores the value and reports the given item directly, without a key
	 * lookup.
	 */
	protected void selectItem(String value, ShopInfoAutoCompleteItem item) {
		super.applyValue(value);

		if (onItemSelectListener != null) {
			onItemSelectListener.onResult(item);
		}
	}

	class SuggestionAdapter extends ArrayAdapter<ShopInfoAutoCompleteItem> {

		private String filterKey;
		private final List<ShopInfoAutoCompleteItem> filteredItems =
			new ArrayList<>();
		private final List<ShopInfoAutoCompleteItem> allItems =
			new ArrayList<>();

		SuggestionAdapter(Context context,
											List<ShopInfoAutoCompleteItem> aisList) {
			// The base adapter gets its own copy of the list, which publishResults replaces;
			// allItems stays the full source for filtering.
			super(context, -1, new ArrayList<>(aisList));
			setAllItems(aisList);
		}

		/**
		 * Changes only the filtering source; the shown suggestions change on the next filtering.
		 */
		public void setAllItems(List<ShopInfoAutoCompleteItem> list) {
			allItems.clear();
			filteredItems.clear();
			allItems.addAll(list);
		}

		public void setFilterKey(String key) {
			// Stored normalized; null removes the extra narrowing.
			this.filterKey = key != null ? TextNormalizer.normalizeText(key) : key;
		}

		Filter filter = new Filter() {

			@Override
			public String convertResultToString(Object resultValue) {
				return ((ShopInfoAutoCompleteItem) resultValue).getKey();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// A null constraint gives empty results with count 0, which publishResults
				// ignores.
				if (constraint != null) {
					ArrayList<ShopInfoAutoCompleteItem> filteredItems = new ArrayList<>();
					for (ShopInfoAutoCompleteItem item : allItems) {

						// The key and the constraint are both lowercased and normalized. An item
						// passes when its key contains the constraint and, if a filterKey is set,
						// that key as well, e.g. constraint "ma" with filterKey "vil" keeps only
						// keys holding both.
						String keyLC = item.getNormalizedKey().toLowerCase();

						if (keyLC.contains(
							TextNormalizer.normalizeText(constraint.toString().toLowerCase()))) {

							if (filterKey == null) {
								filteredItems.add(item);
							} else if (keyLC.contains(
								filterKey.toLowerCase())) {
								filteredItems.add(item);
							}
						}
					}

					FilterResults filterResults = new FilterResults();
					// Each filtering builds its own list, so a later filtering leaves it intact.
					// publishResults copies it with addAll.
					filterResults.values = filteredItems;
					filterResults.count = filteredItems.size();
					return filterResults;
				} else {
					return new FilterResults();
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
																		FilterResults results) {
				ArrayList<ShopInfoAutoCompleteItem> filterList =
					(ArrayList<ShopInfoAutoCompleteItem>) results.values;
				// When nothing matches, the previous suggestions stay shown instead of being
				// cleared.
				if (results.count > 0) {
					clear();
					addAll(filterList);
				}
			}
		};

		@Override
		public Filter getFilter() {
			return filter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on each call, ignoring convertView, and shows the item key.
			TextView view = (TextView) LayoutInflater.from(getContext()).inflate(
				android.R.layout.simple_list_item_1, parent, false
			);
			view.setText(getItem(position).getKey());
			return view;
		}
	}

	/**
	 * Refills items in place and passes that same list to the adapter, which copies it into
	 * allItems.
	 */
	public void setData(List<ShopInfoAutoCompleteItem> aisList) {
		items.clear();
		items.addAll(aisList);
		adapter.setAllItems(items);
	}

	public void setExtraFilterKey(String key) {
		adapter.setFilterKey(key);
	}

	public void setOnItemSelectListener(
		ValueCallback<ShopInfoAutoCompleteItem> onItemSelectListener) {
		this.onItemSelectListener = onItemSelectListener;
	}

	/**
	 * Setting the text fires the watcher, so the value is also stored through applyValue.
	 */
	public void setValue(String value) {
		this.binding.input.getInputText().setText(value);
	}
}
