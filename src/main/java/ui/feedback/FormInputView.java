/*
 * Base for feedback form inputs. It ties a view to a FormInputType, whose id also becomes the view
 * id, and stores values in a shared FeedbackForm. Values are stored only after setFeedbackForm,
 * and each store also dismisses the listener.
 */
package ui.feedback;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import app.ui.form.FormInputHolder;
import app.ui.form.FormInputType;

import lt.telrimex.aciu.features.support.feedback.form.FeedbackFormBaseView;
import lt.telrimex.aciu.model.FeedbackForm;

public abstract class FormInputView extends FormInputBase {

	protected FormInputType formInput;
	protected FeedbackForm form;
	private FeedbackFormBaseView listener;
	FormInputHolder boundView;

	public FormInputView(Context context, FormInputType formInput) {
		super(context);
		this.bindFormInput(formInput);
	}

	/**
	 * Adds each view's left and top while walking up until it reaches the ancestor or a null
	 * parent, e.g. top 40 inside a layout at top 100 in the scroll view gives y 140.
	 */
	private void accumulateOffset(ViewGroup ancestor, ViewParent p, View me,
															  Point offset) {
		ViewGroup parent = (ViewGroup) p;
		offset.x += me.getLeft();
		offset.y += me.getTop();
		if (parent == null || parent.equals(ancestor)) {
			return;
		}
		accumulateOffset(ancestor, parent.getParent(), parent, offset);
	}

	public void bindFormInput(FormInputType formInput) {
		this.formInput = formInput;
		this.setId(formInput.id);
	}

	/**
	 * Without a form the value is dropped and the listener isn't dismissed.
	 */
	protected void applyValue(String value) {
		if (form != null) {
			form.addParameter(formInput, value);

			if (listener != null) {
				listener.dismiss();
			}
		}
	}

	public void scrollToView(ScrollView scrollView) {
		Point p = new Point();
		accumulateOffset(scrollView, this.getParent(), this, p);
		scrollView.smoothScrollTo(0, p.y);
	}

	public FormInputType getFormInput() {
		return formInput;
	}

	public void setFeedbackForm(FeedbackForm form) {
		this.form = form;
	}

	public void setListener(FeedbackFormBaseView listener) {
		this.listener = listener;
	}

	public abstract void showError(String error);
}
