/*
 * Builds a card-number field together with a drop-down of card types. Choosing a type records it
 * on the FormInputType and sets the number field's prefix. Which types are offered depends on the
 * input kind. Primary card inputs get four types, including a check card; secondary and new-card
 * inputs get three; any other kind throws. The first type is shown at start, and a posted call
 * then applies the given card type's prefix. Every edit of the number text is stored in the form,
 * and the saved value is restored each time the number field attaches to a window.
 */
package ui.feedback;

import androidx.core.content.res.ResourcesCompat;

import cards.CardType;

import app.ui.binding.SearchInputBinding2;

import app.ui.form.FormInputType;

import app.util2.TextNormalizer;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.main.InputView;

public class CardTypeInputView extends FormInputView {

	private final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
		@Override
		public void onViewAttachedToWindow(View v) {
			restoreSavedValue();
		}

		@Override
		public void onViewDetachedFromWindow(View v) {

		}
	};
	SearchInputBinding2 binding;

	private final CardTypeAdapter adapter;


	public CardTypeInputView(Activity ctx, FormInputType formInput,
													 CardType cardType, String preFixedInputText) {
		super(ctx, formInput);

		binding = SearchInputBinding2.inflate(LayoutInflater.from(getContext()),
			this, true);
		binding.input.setSaveFromParentEnabled(false);
		setupTextWatcher();
		// Numeric input only, capped at 9 characters.
		binding.input.setMaxLength(9);
		binding.input.setInputType(InputType.TYPE_CLASS_NUMBER);

		List<CardTypeItem> items;
		// Only these six input kinds are accepted; any other kind throws IllegalStateException
		// from the constructor.
		switch (formInput) {
			case CARD_NUMBER:
			case CARD_NUMBER_REQUIRED:
				items = buildCardTypes(true, preFixedInputText);
				break;
			case CARD_NUMBER_SECONDARY:
			case CARD_NUMBER_SECONDARY_REQUIRED:
			case NEW_CARD_NUMBER:
			case NEW_CARD_NUMBER_REQUIRED:
				items = buildCardTypes(false, preFixedInputText);
				break;
			default:
				throw new IllegalStateException();
		}

		binding.autocompleteInput.getInputText().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
				// The position is used as an index into items, the list built above.
				CardTypeItem item = items.get(position);
				formInput.setCardType(item.getCardType());
				binding.input.setPrefixedInputText(item.getPrefix());
				if (item.getPrefix() != null) {
					binding.input.setPrefixedInputText(item.getPrefix());
				} else {
					binding.input.setPrefixedInputText(null);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});

		adapter = new CardTypeAdapter(getContext(), items);
		binding.autocompleteInput.getInputText().setAdapter(adapter);
		// With focus and typing disabled, the field works as a tap-to-open list, opened by
		// onDropdownClick.
		binding.autocompleteInput.getInputText().setThreshold(0);
		binding.autocompleteInput.getInputText().setFocusable(false);
		binding.autocompleteInput.getInputText().setFocusableInTouchMode(false);
		// Closing the list switches the icon back to collapsed; onDropdownClick sets the expanded
		// one.
		binding.autocompleteInput.getInputText().setOnDismissListener(
			this::showCollapsedIcon
		);
		binding.autocompleteInput.getInputText().setOnItemClickListener(
			(parent, view, position, id) -> onCardTypeSelected(items, parent, view,
				position, id));
		binding.autocompleteInput.getInputText().setOnClickListener(
			this::onDropdownClick
		);
		// Runs after construction, so it replaces the first type's prefix set below. A null
		// cardType leaves that prefix in place.
		binding.autocompleteInput.post(
			() -> applyPrefix(cardType)
		);
		binding.autocompleteInput.setHint(R.string.CARD_NUMBER_HINT);
		binding.input.setFocusable(true);
		binding.input.setFocusableInTouchMode(true);
		// buildCardTypes always adds at least three entries, so index 0 exists. That first entry,
		// the physical card, is the initial choice.
		binding.autocompleteInput.setText(items.get(0).getTitle());
		binding.input.setPrefixedInputText(items.get(0).getPrefix());
	}

	public TextInputEditText getInput() {
		return binding.input.getInputText();
	}

	/**
	 * Only the physical card gets the passed prefix; the other types have none. The order fixes
	 * the positions the drop-down uses, e.g. with useCheckCard true the check card is at index 3.
	 */
	private List<CardTypeItem> buildCardTypes(boolean useCheckCard, String prefix) {
		List<CardTypeItem> list = new ArrayList<>();
		list.add(new CardTypeItem(
			getResources(), R.string.PHYSICAL_CARD_TYPE, CardType.PHYSICAL, prefix
		));
		list.add(new CardTypeItem(
			getResources(), R.string.DEALER_CARD_TYPE, CardType.DEALER, null
		));
		list.add(new CardTypeItem(
			getResources(), R.string.GIFT_CARD_TYPE, CardType.GIFT, null
		));
		if (useCheckCard) list.add(new CardTypeItem(
			getResources(), R.string.CHECK_CARD_TYPE, CardType.CHECK, null
		));
		return list;
	}

	private void showCollapsedIcon() {
		binding.icon.setImageDrawable(
			ResourcesCompat.getDrawable(
				getContext().getResources(), R.drawable.topic_collapsed, null
			)
		);
	}

	/**
	 * Stores the chosen card type and updates the prefix.
	 */
	private void onCardTypeSelected(List<CardTypeItem> items, AdapterView<?> parent, View view, int position, long id) {
		// The click path does the same as onItemSelected: it stores the type on formInput and sets
		// that type's prefix.
		CardTypeItem item = items.get(position);
		formInput.setCardType(item.getCardType());
		binding.input.setPrefixedInputText(item.getPrefix());
	}

	private void onDropdownClick(View v) {
		binding.icon.setImageDrawable(
			ResourcesCompat.getDrawable(
				getContext().getResources(), R.drawable.topic_expanded, null
			)
		);
		binding.autocompleteInput.getInputText().showDropDown();
	}

	private void applyPrefix(CardType cardType) {
		if (cardType == null) return;
		binding.input.setPrefixedInputText(cardType.getPrefix());
	}

	private void setupTextWatcher() {
		binding.input.setInputTitle(
			getContext().getString(formInput.getTitleRes())
				+ (formInput.isRequired() ? "*" : ""));
		binding.input.setType(InputView.ClearMode.CLEANABLE);
		binding.input.setErrorVisibility(false);
		binding.input.getInputText().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// No action needed.
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// No action needed.
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Stores the full text after every change, empty text included.
				applyValue(s.toString());
			}
		});
	}

	@Override
	public void showError(String error) {
		binding.input.setError(error);
		binding.input.setErrorVisibility(true);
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
	 * The form must be set before this runs. Setting the text fires afterTextChanged, which stores
	 * the restored value again.
	 */
	public void restoreSavedValue() {
		binding.input.setText(form.getParameter(formInput));
	}

	@Override
	public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
		// Listeners go to the inner number field, so they report its focus rather than this
		// wrapper's.
		binding.input.getInputText().setOnFocusChangeListener(l);
	}

	/**
	 * Shows card type titles and filters them by substring against the constraint.
	 */
	class CardTypeAdapter extends ArrayAdapter<CardTypeItem> {

		private String filterKey;
		private final List<CardTypeItem> filteredTypes = new ArrayList<>();
		private final List<CardTypeItem> allTypes = new ArrayList<>();

		CardTypeAdapter(Context context, List<CardTypeItem> aisList) {
			super(context, -1, new ArrayList<>(aisList));
			setAllTypes(aisList);
		}

		public void setAllTypes(List<CardTypeItem> list) {
			allTypes.clear();
			filteredTypes.clear();
			allTypes.addAll(list);
		}

		Filter filter = new Filter() {

			@Override
			public String convertResultToString(Object resultValue) {
				// The title returned here is what the field shows after a pick.
				return ((CardTypeItem) resultValue).getTitle();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// A null constraint gives empty results with count 0, which publishResults
				// ignores.
				if (constraint != null) {
					ArrayList<CardTypeItem> filteredTypes = new ArrayList<>();
					for (CardTypeItem cardTypeItem : allTypes) {

						String title = cardTypeItem.getTitle();

						// An item passes when its title contains the lowercased, normalized
						// constraint and, if filterKey is set, the lowercased filterKey too.
						if (title.contains(
							TextNormalizer.normalizeText(constraint.toString().toLowerCase()))) {

							if (filterKey == null) {
								filteredTypes.add(cardTypeItem);
							} else if (title.contains(filterKey.toLowerCase())) {
								filteredTypes.add(cardTypeItem);
							}
						}
					}

					FilterResults filterResults = new FilterResults();
					filterResults.values = filteredTypes;
					filterResults.count = filteredTypes.size();
					return filterResults;
				} else {
					return new FilterResults();
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
																		FilterResults results) {
				ArrayList<CardTypeItem> filterList =
					(ArrayList<CardTypeItem>) results.values;
				// When nothing matches, the previous list stays instead of being cleared.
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
			// Inflates a fresh row on each call, ignoring convertView, and shows the title.
			TextView view = (TextView) LayoutInflater.from(getContext()).inflate(
				android.R.layout.simple_list_item_1, parent, false
			);
			view.setText(getItem(position).getTitle());
			return view;
		}
	}
}
