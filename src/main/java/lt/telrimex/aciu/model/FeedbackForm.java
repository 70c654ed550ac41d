/*
 * Gathers one feedback submission: text values keyed by form input type, a list of content Uris to
 * attach, and a fixed name. Callers fill it through the add methods and can pass it between
 * Android components as a Parcelable. They then call createAttachmentsRequest to turn the Uris
 * into OkHttp multipart parts. Parceling writes a presence byte and the Uri list, then the params
 * map as a Serializable, then the name, and the Parcel constructor reads them back in that same
 * order.
 */
package lt.telrimex.aciu.model;

import app.network.ContentUriRequestBody;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.form.FormInputType;

public class FeedbackForm implements Parcelable {
    /**
     * Every attachment part is sent under this same form field name.
     */
    private static final String ATTACHMENTS = "attachments[]";

    /**
     * One value per input type, so adding a second value for a type replaces the first.
     */
    private HashMap<FormInputType, String> params = new HashMap<>();
    /**
     * Duplicates are kept; removeUri drops only the first matching entry.
     */
    private List<Uri> uriList = new ArrayList<>();
    private final String name;

    public FeedbackForm(String name) {
        this.name = name;
    }

    public void addCategory(String category) {
        this.params.put(FormInputType.CATEGORY, category);
    }

    public void addComment(String comment) {
        this.params.put(FormInputType.COMMENT, comment);
    }

    /**
     * General form of the add methods; for example, addParameter(FormInputType.SUBJECT, s) has the
     * same effect as addSubject(s).
     */
    public void addParameter(FormInputType type, String value) {
        this.params.put(type, value);
    }

    public void addSubject(String subject) {
        this.params.put(FormInputType.SUBJECT, subject);
    }

    public void addUri(Uri uri) {
        this.uriList.add(uri);
    }

    public void clearUriList() {
        this.uriList.clear();
    }

    public List<MultipartBody.Part> createAttachmentsRequest(Context context) {
        List<MultipartBody.Part> partList = new ArrayList<>();
        for (Uri uri : uriList) {
            final ContentUriRequestBody requestBody = new ContentUriRequestBody(MediaType.get("image/*"), context.getContentResolver(), uri);
            // The file name sent with each part is the Uri's last path segment.
            final MultipartBody.Part part = MultipartBody.Part.createFormData(ATTACHMENTS, uri.getLastPathSegment(), requestBody);
            partList.add(part);
        }
        // Empty when no Uris were added; parts keep the order of uriList.
        return partList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getComment() {
        // The review's comment, else the one typed on the form page under its required input.
        return params.containsKey(FormInputType.COMMENT) ? params.get(FormInputType.COMMENT) : params.get(FormInputType.COMMENT_REQUIRED);
    }

    public String getName() {
        return name;
    }

    public String getParameter(FormInputType key) {
        return params.get(key);
    }

    /**
     * Returns the live map, so changes made through it also change the form.
     */
    public Map<FormInputType, String> getParams() {
        return params;
    }

    public String getSubject() {
        return params.get(FormInputType.SUBJECT);
    }

    public void removeUri(Uri uri) {
        uriList.remove(uri);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The byte lets the reader tell a null list from an empty one; the order of the writes
        // here must match the reads in the Parcel constructor.
        if (uriList == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.uriList);
        }
        // The whole HashMap goes through Java serialization, so its keys and values have to be
        // serializable.
        dest.writeSerializable(this.params);
        dest.writeString(this.name);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: flag, list, params, name.
     */
    protected FeedbackForm(Parcel in) {
        if (in.readByte() == 1) {
            uriList = new ArrayList<Uri>();
            in.readList(this.uriList, Uri.class.getClassLoader());
        } else {
            uriList = null;
        }
        // The cast is unchecked; the parcel holds whatever map writeToParcel stored.
        this.params = (HashMap<FormInputType, String>) in.readSerializable();
        this.name = in.readString();
    }

    /**
     * Android uses this to rebuild a FeedbackForm from a Parcel, or arrays of them.
     */
    public static final Parcelable.Creator<FeedbackForm> CREATOR = new Parcelable.Creator<FeedbackForm>() {
        @Override
        public FeedbackForm createFromParcel(Parcel source) {
            return new FeedbackForm(source);
        }

        @Override
        public FeedbackForm[] newArray(int size) {
            return new FeedbackForm[size];
        }
    };
}
