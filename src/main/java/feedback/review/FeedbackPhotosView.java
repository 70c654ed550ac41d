/*
 * View contract that shows photo items, a submission channel result or a photo picker, extending
 * ErrorView.
 */
package feedback.review;

import java.util.List;

import lt.telrimex.aciu.model.PhotoItem;

import app.injection.ErrorView;

import submission.FormSubmitter;

public interface FeedbackPhotosView extends ErrorView {

    void showPhotos(List<PhotoItem> items);

    void showResult(FormSubmitter.Channel result);

    void showPhotoPicker();
}
