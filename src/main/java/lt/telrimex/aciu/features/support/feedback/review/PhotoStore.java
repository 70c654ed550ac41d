/*
 * Keeps the photos attached to feedback in PhotoRepository and caps their combined size.
 * storePhoto takes the current photo list and adds the new item to it. It then sums each photo's
 * byte size as reported by the content resolver, and saves the new photo only if the total is at
 * most 20 MB; otherwise the stream fails with FileLimitExceeded. The remaining methods pass
 * deleting, listing and deleting all straight through to the repository.
 */
package lt.telrimex.aciu.features.support.feedback.review;

import timber.log.Timber;
import app.repository.PhotoRepository;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import java.util.List;

import lt.telrimex.aciu.model.PhotoItem;
import lt.telrimex.aciu.model.exception.FileLimitExceeded;

public class PhotoStore {
    private final PhotoRepository repository;
    private final Application application;

    public PhotoStore(PhotoRepository repository, Application application) {
        this.repository = repository;
        this.application = application;
    }

    Observable<PhotoItem> storePhoto(PhotoItem newItem) {
        Timber.d("store photo: %s", newItem);
        // The new item is appended to the emitted list in place, so the size sum includes it.
        // reduce emits only after getPhotos completes, so the save waits for that.
        return repository.getPhotos()
                .doOnNext(list -> PhotoStore.addToList(newItem, list))
                .flatMapIterable(PhotoStore::toIterable)
                .map(this::getPhotoFileSize)
                .reduce(0L, PhotoStore::sumSizes)
                .flatMapObservable(size -> checkSizeLimit(newItem, size));
    }

    /**
     * Despite its name, this returns the repository's Completable that deletes every stored photo.
     */
    public Completable getFormRepository() {
        return repository.deleteAllPhotos();
    }

    private Long getFileSize(Uri uri) {
        // Queries the URI with no projection. A null cursor throws, which inside storePhoto ends
        // the stream with that error.
        Cursor returnCursor = application.getContentResolver().query(uri, null, null, null, null);
        if (returnCursor == null) {
            throw new IllegalStateException("No size available for " + uri);
        }
        try {
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            // A missing size column and an empty cursor both throw the same exception.
            if (sizeIndex < 0 || !returnCursor.moveToFirst()) {
                throw new IllegalStateException("No size available for " + uri);
            }
            Long size = returnCursor.getLong(sizeIndex);
            return size;
        } finally {
            // Runs on every path, including the throws above, so the cursor is always closed.
            returnCursor.close();
        }
    }

    private static void addToList(PhotoItem newItem, List<PhotoItem> list) throws Exception {
        list.add(newItem);
    }

    private static Iterable<PhotoItem> toIterable(List<PhotoItem> list) throws Exception {
        return list;
    }

    private Long getPhotoFileSize(PhotoItem item) throws Exception {
        return getFileSize(item.getPhotoUri());
    }

    private static Long sumSizes(Long a, Long b) throws Exception {
        return a + b;
    }

    private ObservableSource<PhotoItem> checkSizeLimit(PhotoItem newItem, Long size) throws Exception {
        final long MEGABYTE = 1024L * 1024L;
        // Only used for logging; for example, 5,242,880 bytes logs 5.0.
        double totalSize = size / ((double) MEGABYTE);
        Timber.d("Total file size MB: %s", totalSize);
        // The test is strict, so a total of exactly 20,971,520 bytes is still saved.
        if (size > 20 * MEGABYTE) {
            throw new FileLimitExceeded();
        }
        return repository.savePhoto(newItem);
    }

    Observable<PhotoItem> deletePhoto(PhotoItem item) {
        return repository.deletePhoto(item);
    }

    Observable<List<PhotoItem>> getAllPhotos() {
        return repository.getPhotos();
    }
}
