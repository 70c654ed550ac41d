/*
 * Describes PhotoItem to ObjectBox: a Long id, a Uri stored as a String through
 * Converters.UriConverter, and a boolean flag. It supplies the cursor factory and the id getter
 * that PhotoItemCursor relies on. Its photoUri and fromGallery constants also give that cursor its
 * property ids.
 */
package lt.telrimex.aciu.model;

import android.net.Uri;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/** "PhotoItem" entity info/meta data. */
public final class PhotoItem_ implements EntityInfo<PhotoItem> {

public static final String __DB_NAME = "PhotoItem";

public static final int __ENTITY_ID = 11;

public static final String __ENTITY_NAME = "PhotoItem";

public static final Class<PhotoItem> __ENTITY_CLASS = PhotoItem.class;

public static final CursorFactory<PhotoItem> __CURSOR_FACTORY = new PhotoItemCursor.Factory();

static final PhotoItemIdGetter __ID_GETTER = new PhotoItemIdGetter();

/**
 * Created before the Property constants that receive it, because static fields initialize in
 * textual order.
 */
public static final PhotoItem_ __INSTANCE = new PhotoItem_();

public static final Property<PhotoItem> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

/**
 * Ordinal 1 but model id 4, while fromGallery has ordinal 2 and id 3: ordinals follow the array
 * order below, ids do not.
 */
public static final Property<PhotoItem> photoUri = new Property<>(__INSTANCE, 1, 4, String.class, "photoUri",
        false, "photoUri", Converters.UriConverter.class, Uri.class);

public static final Property<PhotoItem> fromGallery = new Property<>(__INSTANCE, 2, 3, boolean.class, "fromGallery");

@SuppressWarnings("unchecked")
public static final Property<PhotoItem>[] __ALL_PROPERTIES = new Property[]{
        id,
        photoUri,
        fromGallery
};

public static final Property<PhotoItem> __ID_PROPERTY = id;

public Property<PhotoItem> getIdProperty() {
    return __ID_PROPERTY;
}

@Override
public Property<PhotoItem>[] getAllProperties() {
    return __ALL_PROPERTIES;
}

@Override
public CursorFactory<PhotoItem> getCursorFactory() {
    return __CURSOR_FACTORY;
}

@Override
public IdGetter<PhotoItem> getIdGetter() {
    return __ID_GETTER;
}

@Override
public String getDbName() {
    return __DB_NAME;
}

@Override
public Class<PhotoItem> getEntityClass() {
    return __ENTITY_CLASS;
}

@Override
public String getEntityName() {
    return __ENTITY_NAME;
}

@Override
public int getEntityId() {
    return __ENTITY_ID;
}

static final class PhotoItemIdGetter implements IdGetter<PhotoItem> {
    @Override
    public long getId(PhotoItem object) {
        // Reads the id through getId, so a PhotoItem that was never put still has a null id,
        // reports 0, and gets a new id on its next put.
        Long id = object.getId();
        return id != null ? id : 0;
    }
}

}
