/*
 * Screen contract for the feedback form. On top of the dismiss and error contracts it extends, it
 * lets callers show text, errors and autocomplete suggestions, enable submitting, offer
 * attachments limited by MIME type and count, and move on to review.
 */
package lt.telrimex.aciu.features.support.feedback.form;

import java.util.List;

import app.injection.ErrorView;

import submission.FormSubmitter;

import lt.telrimex.aciu.model.ShopInfoAutoCompleteItem;

public interface FeedbackFormView extends FeedbackFormBaseView, ErrorView {
    void showMessage(String message, int duration, Object... args);

    void setSubmitEnabled(boolean enabled);

    void showTopicSuggestions(List<ShopInfoAutoCompleteItem> rows);

    void showError(String title, int errorType);

    void showTitle(String title);

    void showAttachments(String[] supportedMimeTypes, int maxItems);

    void navigateToReview(FormSubmitter.Channel form);

    void showReview();

    void showCommentSuggestions(List<ShopInfoAutoCompleteItem> rows);
}
