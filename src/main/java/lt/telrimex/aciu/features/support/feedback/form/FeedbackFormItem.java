/*
 * Holds one form field as a topic form type and an input type, and makes it Parcelable so the list
 * of form fields can be saved in instance state and restored. Both values are written with
 * writeSerializable and read back in the same order.
 */
package lt.telrimex.aciu.features.support.feedback.form;

import android.os.Parcel;
import android.os.Parcelable;

import forms.FormType;
import app.ui.form.FormInputType;

public class FeedbackFormItem implements Parcelable {

    public static final Parcelable.Creator<FeedbackFormItem> CREATOR = new Parcelable.Creator<FeedbackFormItem>() {
        @Override
        public FeedbackFormItem createFromParcel(Parcel source) {return new FeedbackFormItem(source);}

        @Override
        public FeedbackFormItem[] newArray(int size) {return new FeedbackFormItem[size];}
    };
    private final FormType topic;
    private final FormInputType formInputType;

    /**
     * Reads topic and then formInputType, matching the order in writeToParcel; reordering either
     * method breaks the other.
     */
    protected FeedbackFormItem(Parcel in) {
        this.topic = (FormType) in.readSerializable();
        this.formInputType = (FormInputType) in.readSerializable();
    }

    public FeedbackFormItem(final FormType topic, final FormInputType formInputType) {
        this.topic = topic;
        this.formInputType = formInputType;
    }

    public FormInputType getFormInputType() {

        return formInputType;
    }

    @Override
    public int describeContents() {return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.topic);
        dest.writeSerializable(this.formInputType);
    }
}
