/*
 * Holds one photo reference, a Uri plus whether it came from the gallery, as a stored entity. Its
 * id is the only field that changes after construction; PhotoItemCursor writes the assigned id
 * back through setId.
 */
package lt.telrimex.aciu.model;

import android.net.Uri;

import io.objectbox.annotation.Entity;

@Entity
public class PhotoItem {

    private Long id;
    private final Uri photoUri;
    private final boolean fromGallery;

    /**
     * Leaves photoUri null and fromGallery false; a put of such an item skips the Uri column but
     * still stores false.
     */
    public PhotoItem() {
        this.photoUri = null;
        this.fromGallery = false;
    }

    public Long getId() {
        return id;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public boolean isFromGallery() {
        return fromGallery;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "PhotoItem{" +
                "id=" + id +
                ", photoUri=" + photoUri +
                ", fromGallery=" + fromGallery +
                '}';
    }

    public PhotoItem(Uri photoUri, boolean fromGallery) {
        this.photoUri = photoUri;
        this.fromGallery = fromGallery;
    }
}
