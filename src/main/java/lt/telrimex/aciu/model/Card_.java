/*
 * Describes the Card entity to ObjectBox: its name, entity id, cursor factory, id getter and one
 * Property per stored field. The static fields initialise in declaration order, so __INSTANCE
 * exists before the Property constants that take it as their owner. CardCursor reads its property
 * ids from here, and the store uses getCursorFactory and getIdGetter to write and identify rows.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * Properties for entity "Card".
 */
public final class Card_ implements EntityInfo<Card> {

    public static final String __DB_NAME = "Card";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "Card";

    public static final Class<Card> __ENTITY_CLASS = Card.class;

    public static final CursorFactory<Card> __CURSOR_FACTORY = new CardCursor.Factory();

    static final CardIdGetter __ID_GETTER = new CardIdGetter();

    public static final Card_ __INSTANCE = new Card_();

    /**
     * Arguments are owner, position in __ALL_PROPERTIES (0), property id (1), Java type, name, the
     * id flag (true) and the stored name. Long is boxed, so an unsaved card may hold null.
     */
    public static final Property<Card> appId = new Property<>(__INSTANCE, 0, 1, Long.class, "appId", true,
            "appId");

    /**
     * The position (1) and the property id (6) differ; CardCursor sends the id, not the position,
     * next to each value.
     */
    public static final Property<Card> cardHolder = new Property<>(__INSTANCE, 1, 6, String.class, "cardHolder");

    public static final Property<Card> cardNo = new Property<>(__INSTANCE, 2, 4, String.class, "cardNo");

    public static final Property<Card> validUntil = new Property<>(__INSTANCE, 3, 5, String.class, "validUntil");

    /**
     * Order follows the positions given to each Property, 0 to 3.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Card>[] __ALL_PROPERTIES = new Property[]{
            appId,
            cardHolder,
            cardNo,
            validUntil
    };

    public static final Property<Card> __ID_PROPERTY = appId;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<Card> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Returns the literal 3, which has to stay equal to __ENTITY_ID.
        return 3;
    }

    @Override
    public CursorFactory<Card> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Card> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<Card>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Card> getIdProperty() {
        return __ID_PROPERTY;
    }

    static final class CardIdGetter implements IdGetter<Card> {
        @Override
        public long getId(Card object) {
            Long id = object.getAppId();
            // A null appId is reported as 0, the same value put sends for a card that has not been
            // stored yet.
            return id != null ? id : 0;
        }
    }

}
