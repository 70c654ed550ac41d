/*
 * Wraps an AppInput whose text goes to applyValue on every change. The text is read back from the
 * form each time the inner input is attached. The inner input's own saved state is switched off,
 * so the form's parameter is the one value restored. The attach listener is added and removed with
 * this view's own attach cycle, so restoreSavedValue runs each time the input joins a window.
 */
package inputs;

import android.app.Activity;
import android.view.View;

import app.ui.form.FormInputType;
import app.util2.ViewUtils;
import lt.telrimex.aciu.common.ui.main.AppInput;
import ui.feedback.FormInputView;

/**
 * A free-text input of the feedback form; its text is the form's value for its input type.
 */
public class TextInputView extends FormInputView {

	/**
	 * Restores from the form whenever the inner input is attached.
	 */
	private final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
		@Override
		public void onViewAttachedToWindow(View v) {
			restoreSavedValue();
		}

		@Override
		public void onViewDetachedFromWindow(View v) {
		}
	};
	private final AppInput input;

	public TextInputView(Activity ctx, FormInputType formInput) {
		super(ctx, formInput);
		input = new AppInput(ctx, null);
		// The parent's state save skips the input, so its text is not restored twice or out of
		// step with the form.
		input.setSaveFromParentEnabled(false);
		input.setInputTitle(getContext().getString(formInput.getTitleRes()) + (formInput.isRequired() ? "*" : ""));
		input.setErrorVisibility(false);
		input.getInputText().addTextChangedListener(new ViewUtils.SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every keystroke passes the whole current text, so after typing "ab" the value is
				// "ab", not "b".
				applyValue(s.toString());
			}
		});
		addView(input);
	}

	public AppInput getInput() {
		return input;
	}

	@Override
	public void showError(String error) {
		input.setError(error);
		input.setErrorVisibility(true);
	}

	public void restoreSavedValue() {
		// form may be null; then nothing is restored and the input keeps its text.
		String value = form != null ? form.getParameter(formInput) : null;
		// setText is skipped when the text already matches, so an equal value causes no redundant
		// update of the input.
		if (value != null && !value.equals(input.getValue())) {
			input.setText(value);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The add and the remove in onDetachedFromWindow are paired, so repeated attach cycles
		// never stack listeners.
		input.addOnAttachStateChangeListener(attachStateListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		input.removeOnAttachStateChangeListener(attachStateListener);
	}
}
