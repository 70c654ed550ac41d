package inputs;

import android.app.Activity;
import android.widget.CheckBox;

import app.ui.form.FormInputType;
import ui.feedback.FormInputView;

/**
 * Whether the user wants to be contacted about the feedback: "yes" or "no" as the form's value.
 */
public class ContactInputView extends FormInputView {

	private final CheckBox checkBox;

	public ContactInputView(Activity ctx, FormInputType formInput) {
		super(ctx, formInput);
		checkBox = new CheckBox(ctx);
		checkBox.setText(getContext().getString(formInput.getTitleRes()) + (formInput.isRequired() ? "*" : ""));
		checkBox.setOnCheckedChangeListener((button, checked) -> applyValue(checked ? "yes" : "no"));
		addView(checkBox);
	}

	@Override
	public void showError(String error) {
		checkBox.setError(error);
	}
}
