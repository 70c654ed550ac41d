package inputs;

import android.app.Activity;
import android.widget.TextView;

import app.ui.form.FormInputType;
import ui.feedback.FormInputView;

/**
 * A line of information about the topic on its form; it holds no value.
 */
public class InfoView extends FormInputView {

	public InfoView(Activity ctx, int infoRes) {
		super(ctx, FormInputType.INFO);
		TextView text = new TextView(ctx);
		text.setText(infoRes);
		addView(text);
	}

	@Override
	public void showError(String error) {
	}
}
