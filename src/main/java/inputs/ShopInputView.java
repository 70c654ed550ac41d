package inputs;

import android.app.Activity;

import java.util.List;

import app.ui.form.FormInputType;
import lt.telrimex.aciu.model.ShopInfoAutoCompleteItem;
import ui.feedback.AutoCompleteInputView;

/**
 * The shop input of the feedback form: a shop picked among the suggestions, by its address. value is the
 * shop picked before the view was rebuilt, or null.
 */
public class ShopInputView extends AutoCompleteInputView {

	public ShopInputView(Activity ctx, FormInputType formInput, List<ShopInfoAutoCompleteItem> items, String value) {
		super(ctx, formInput, items);
		if (value != null) {
			setValue(value);
		}
	}
}
