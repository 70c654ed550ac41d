package ui.feedback;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A feedback form input: a vertical container its views inflate into. The form marks it through
 * showErrorMessage and scrolls to it through scrollIntoView.
 */
public abstract class FormInputBase extends LinearLayout {

	public FormInputBase(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public abstract void showError(String error);

	public abstract void scrollToView(ScrollView scrollView);

	public void showErrorMessage(String error) {
		showError(error);
	}

	public void scrollIntoView(ScrollView scrollView) {
		scrollToView(scrollView);
	}
}
