/*
 * Sets a FormInputView's package-private boundView field to a given holder.
 */
package ui.feedback;

import app.ui.form.FormInputHolder;

public final class FormInputHelper {

	public static void setViewHolder(FormInputView view, FormInputHolder holder) {
		view.boundView = holder;
	}

}
