/*
 * Drives the review step. It keeps the stored photos and the form's URI list in step, and it sends
 * the form. attachPhoto stores a photo, adds its URI to the form and reloads the list for the
 * view. removePhoto deletes a photo, removes its URI and shows the refreshed list. addComment
 * appends the comment and submits through FormSubmitter. The result is handled by UploadMode:
 * foreground shows it at once, while background keeps it in pendingSubmit until
 * resumePendingSubmit. Every subscription goes into the inherited disposables.
 */
package lt.telrimex.aciu.features.support.feedback.review;

import timber.log.Timber;
import android.net.Uri;

import io.reactivex.rxjava3.core.ObservableSource;
import java.util.List;

import lt.telrimex.app.R;
import lt.telrimex.aciu.model.FeedbackForm;
import lt.telrimex.aciu.model.PhotoItem;
import lt.telrimex.aciu.model.exception.FileLimitExceeded;

import app.injection.BasePresenter;
import app.network.ErrorMessageResolver;
import submission.FormSubmitter;

import feedback.review.FeedbackPhotosView;

public class ReviewPresenter extends BasePresenter<FeedbackPhotosView> {
    private final PhotoStore photoStore;
    private final FormSubmitter formRepository;
    /**
     * Null until setMode is called; if it is still null on success, only the progress indicator is
     * dismissed.
     */
    private UploadMode mode;
    /**
     * Set only by a successful background submit and cleared by a failed one.
     */
    private FormSubmitter.Channel pendingSubmit = null;

    public ReviewPresenter(ErrorMessageResolver errorMessageResolver, PhotoStore photoStore,
                           FormSubmitter formRepository) {
        super(errorMessageResolver);
        this.photoStore = photoStore;
        this.formRepository = formRepository;
    }

    public void setMode(UploadMode mode) {
        this.mode = mode;
    }

    public void addComment(FeedbackForm form, String comment) {
        form.addComment(comment);
        // The comment is added before sending, so the submitted form includes it.
        submitForm(form);
    }

    public void attachPhoto(Uri photoUri, boolean deletable, FeedbackForm form) {
        // The URI reaches the form only after the store emits the saved item, so a photo rejected
        // for size never enters the form.
        disposables.add(
                photoStore.storePhoto(new PhotoItem(photoUri, deletable))
                        .doOnNext(photoItem -> addUriToForm(form, photoUri, photoItem))
                        .subscribe(this::onPhotoStored, this::onPhotoError)
        );
    }

    public void removePhoto(PhotoItem item, FeedbackForm form) {
        // switchMap drops a list fetch that is still running when the delete emits again, and
        // shows only the latest list.
        disposables.add(photoStore
                .deletePhoto(item)
                .doOnNext(photo -> removeUriFromForm(form, photo))
                .switchMap(this::getPhotoStoreResult)
                .subscribe(this::showPhotos, Timber::e)
        );
    }

    public void loadPhotos() {
        disposables.add(
                photoStore.getAllPhotos()
                        .subscribe(this::showPhotosUpdated, Timber::e)
        );
    }

    public void resumePendingSubmit() {
        if (pendingSubmit != null) {
            // pendingSubmit is not cleared here, so every call shows the same result again.
            getView().showResult(pendingSubmit);
        }
    }

    private void submitForm(final FeedbackForm form) {
        disposables.add(
                formRepository.sendFeedback(form)
                        .doOnSubscribe(this::onSubmitStarted)
                        .subscribe(this::onSubmitSuccess, this::onSubmitError)
        );
    }

    private static void addUriToForm(FeedbackForm form, Uri photoUri, PhotoItem photoItem) throws Exception {
        form.addUri(photoUri);
    }

    private void onPhotoStored(PhotoItem photoItem) throws Exception {
        loadPhotos();
    }

    private void onPhotoError(Throwable e) throws Exception {
        Timber.e(e);
        // Over the size limit, the view reopens the photo picker; any other error is only logged.
        if (e instanceof FileLimitExceeded) {
            getView().showPhotoPicker();
        }
    }

    private static void removeUriFromForm(FeedbackForm form, PhotoItem photo) throws Exception {
        form.removeUri(photo.getPhotoUri());
    }

    private ObservableSource<List<PhotoItem>> getPhotoStoreResult(PhotoItem photoItem) throws Exception {
        return photoStore.getAllPhotos();
    }

    private void showPhotos(List<PhotoItem> list) throws Exception {
        getView().showPhotos(list);
    }

    private void showPhotosUpdated(List<PhotoItem> list) throws Exception {
        getView().showPhotos(list);
    }

    private void onSubmitStarted(io.reactivex.rxjava3.disposables.Disposable d) throws Exception {
        getView().showMessage(R.string.submittingFeedback);
    }

    private void onSubmitSuccess(FormSubmitter.Channel result) throws Exception {
        // Example: in BACKGROUND the result is stored and progress dismissed, but nothing is
        // shown; in FOREGROUND it is shown right away and pendingSubmit stays as it was.
        if (mode == UploadMode.BACKGROUND) {
            pendingSubmit = result;
        }
        getView().dismissProgress();
        if (mode == UploadMode.FOREGROUND) {
            getView().showResult(result);
        }
    }

    private void onSubmitError(final Throwable throwable) throws Exception {
        pendingSubmit = null;
        Timber.i(throwable);
        getView().dismissProgress();
        // The view gets both the throwable and the message resolved for it.
        getView().handleError(throwable, errorHandler.getErrorMessage(throwable));
    }

    enum UploadMode {
        FOREGROUND,
        BACKGROUND
    }
}
