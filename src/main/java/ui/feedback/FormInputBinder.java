/*
 * Declares one bindView callback that receives a FormInputView.
 */
package ui.feedback;

public interface FormInputBinder {

	void bindView(FormInputView view);

}
