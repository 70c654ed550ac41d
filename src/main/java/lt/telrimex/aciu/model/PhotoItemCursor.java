/*
 * Writes PhotoItem rows. put reads the entity through its getters and turns the Uri into a String
 * with UriConverter. It stores that String and the boolean flag, then writes the assigned id back
 * with setId. Property ids are read once from PhotoItem_ into static fields.
 */
package lt.telrimex.aciu.model;

import android.net.Uri;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/** ObjectBox cursor for "PhotoItem" entities. */
public final class PhotoItemCursor extends Cursor<PhotoItem> {
    private static final PhotoItem_.PhotoItemIdGetter ID_GETTER = PhotoItem_.__ID_GETTER;

    /**
     * An instance field, so each cursor owns its own converter.
     */
    private final Converters.UriConverter photoUriConverter = new Converters.UriConverter();

    private static final int __ID_photoUri = PhotoItem_.photoUri.id;
    private static final int __ID_fromGallery = PhotoItem_.fromGallery.id;

    static final class Factory implements CursorFactory<PhotoItem> {
        @Override
        public Cursor<PhotoItem> createCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
            return new PhotoItemCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public long getId(PhotoItem entity) {
        return ID_GETTER.getId(entity);
    }

    public PhotoItemCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PhotoItem_.__INSTANCE, boxStore);
    }

    @Override
    public long put(PhotoItem entity) {
        Long id = entity.getId();
        Uri photoUri = entity.getPhotoUri();
        // A property id of 0 makes the put skip that slot, so a null Uri leaves the column unset
        // and the converter is never called with null.
        int __id2 = photoUri != null ? __ID_photoUri : 0;
        String photoUri2 = __id2 != 0 ? photoUriConverter.convertToDatabaseValue(photoUri) : null;
        // The flag travels in a long slot as 1 or 0 and, unlike photoUri, is always sent with its
        // real id, so false is stored rather than skipped.
        long fromGallery = entity.isFromGallery() ? 1L : 0L;

        // A null id becomes 0, asking the store for a new id; the returned id is then set on the
        // entity, so a second put updates the same row.
        long __assignedId = collect313311(cursor, id != null ? id : 0L, 3, __id2, photoUri2, 0, null, 0, null, 0, null,
                __ID_fromGallery, fromGallery, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(__assignedId);
        return __assignedId;
    }
}
