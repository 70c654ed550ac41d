/*
 * Describes OfferPage to ObjectBox: a single long id property, plus a to-many relation from a page
 * to its OfferInfo objects. The relation's getter reads source.getOffers(), the same list that
 * OfferPageCursor.put passes to its to-many check, so the two must stay in step. The getters only
 * return static constants.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;

import io.objectbox.relation.RelationInfo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.List;

/** "OfferPage" entity info/meta data. */
public final class OfferPage_ implements EntityInfo<OfferPage> {

public static final String __DB_NAME = "OfferPage";

public static final int __ENTITY_ID = 16;

public static final String __ENTITY_NAME = "OfferPage";

public static final Class<OfferPage> __ENTITY_CLASS = OfferPage.class;

public static final CursorFactory<OfferPage> __CURSOR_FACTORY = new OfferPageCursor.Factory();

static final OfferPageIdGetter __ID_GETTER = new OfferPageIdGetter();

/**
 * Created before appId and offers, which both receive __INSTANCE; static fields initialize top to
 * bottom.
 */
public static final OfferPage_ __INSTANCE = new OfferPage_();

/**
 * Primitive long id with ordinal 0 and model id 1; as the only property, it is also the whole of
 * __ALL_PROPERTIES.
 */
public static final Property<OfferPage> appId = new Property<>(__INSTANCE, 0, 1, long.class, "appId", true, "appId");

@SuppressWarnings("unchecked")
public static final Property<OfferPage>[] __ALL_PROPERTIES = new Property[]{
        appId
};

public static final Property<OfferPage> __ID_PROPERTY = appId;

public Property<OfferPage> getIdProperty() {
    return __ID_PROPERTY;
}

@Override
public Property<OfferPage>[] getAllProperties() {
    return __ALL_PROPERTIES;
}

@Override
public CursorFactory<OfferPage> getCursorFactory() {
    return __CURSOR_FACTORY;
}

@Override
public IdGetter<OfferPage> getIdGetter() {
    return __ID_GETTER;
}

@Override
public String getDbName() {
    return __DB_NAME;
}

@Override
public Class<OfferPage> getEntityClass() {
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

static final class OfferPageIdGetter implements IdGetter<OfferPage> {
    @Override
    public long getId(OfferPage object) {
        // Returns appId unchanged, with none of the null-to-0 step found in the Long-based
        // getters; 0 still marks a page that has not been stored yet.
        return object.appId;
    }
}

/** To-many relation "offers" (ID 4) */
public final static RelationInfo<OfferPage, OfferInfo> offers = new RelationInfo<>(__INSTANCE,
        OfferInfo_.__INSTANCE,
        new ToManyGetter<OfferPage, OfferInfo>() {
            @Override
            public List<OfferInfo> getToMany(OfferPage source) {
                return source.getOffers();
            }
        }, 4);
}
