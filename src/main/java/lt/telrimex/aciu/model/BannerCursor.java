/*
 * Writes Banner objects into an ObjectBox store. The static block copies the six property ids from
 * Banner_, and the Factory creates a cursor per transaction. put splits one entity across two
 * native calls, four strings first and then the two dates together with the id, and writes the
 * returned id back onto the entity.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

public final class BannerCursor extends Cursor<Banner> {
    private static final Banner_.BannerIdGetter ID_GETTER;
    private static final int __ID_createdAt;
    private static final int __ID_id;
    private static final int __ID_image;
    private static final int __ID_imageUrl;
    private static final int __ID_link;
    private static final int __ID_updatedAt;

    static final class Factory implements CursorFactory<Banner> {
        @Override // entity.CursorFactory
        public Cursor<Banner> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new BannerCursor(tx, cursor, boxStoreForEntities);
        }
    }

    static {
        Banner_.BannerIdGetter bannerIdGetter = Banner_.__ID_GETTER;
        ID_GETTER = bannerIdGetter;
        __ID_id = Banner_.id.id;
        __ID_image = Banner_.image.id;
        __ID_link = Banner_.link.id;
        __ID_createdAt = Banner_.createdAt.id;
        __ID_updatedAt = Banner_.updatedAt.id;
        __ID_imageUrl = Banner_.imageUrl.id;
    }

    public BannerCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Banner_.__INSTANCE, boxStore);
    }

    @Override // io.objectbox.Cursor
    public long getId(Banner entity) {
        return ID_GETTER.getId(entity);
    }

    @Override // io.objectbox.Cursor
    public long put(Banner entity) {
        String id = entity.id;
        // Each reference property gets id 0 when null, so the native write skips that slot.
        int i = id != null ? __ID_id : 0;
        String image = entity.image;
        int i2 = image != null ? __ID_image : 0;
        String link = entity.link;
        int i3 = link != null ? __ID_link : 0;
        String imageUrl = entity.imageUrl;
        // First of two calls (flag 1). It sends the four string values and passes 0 as the object
        // id, because the real id goes with the completing call.
        Cursor.collect400000(this.cursor, 0L, 1, i, id, i2, image, i3, link, imageUrl != null ? __ID_imageUrl : 0, imageUrl);
        Date createdAt = entity.createdAt;
        // The same zero-id test guards the date conversion on the next line, so a null createdAt
        // never reaches getTime.
        int i4 = createdAt != null ? __ID_createdAt : 0;
        Date updatedAt = entity.updatedAt;
        // Flag 2 completes the put. Dates travel as epoch milliseconds in long slots, and appId is
        // passed as the object id (0 means insert). The return value is the id ObjectBox kept or
        // assigned.
        long collect004000 = Cursor.collect004000(this.cursor, entity.appId, 2, i4, i4 != 0 ? createdAt.getTime() : 0L, updatedAt != null ? __ID_updatedAt : 0, updatedAt != null ? updatedAt.getTime() : 0L, 0, 0L, 0, 0L);
        // Keeps the entity's id in step with the store, so a later put updates this row.
        entity.appId = collect004000;
        return collect004000;
    }
}
