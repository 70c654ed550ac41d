/*
 * Describes the ShopTransaction entity to ObjectBox: its class, its names, its entity id, eleven
 * properties, the key property, and how to read the key and build a cursor. ShopTransactionCursor
 * takes its property ids from the Property fields here, and the store reads the rest through the
 * EntityInfo getters. __INSTANCE is declared before the properties because static fields
 * initialize in order and each Property takes it as its owner.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * PROPERTIES for objectbox
 */
public final class ShopTransaction_ implements EntityInfo<ShopTransaction> {

    public static final Class<ShopTransaction> __ENTITY_CLASS = ShopTransaction.class;
    public static final CursorFactory<ShopTransaction> __CURSOR_FACTORY = new ShopTransactionCursor.Factory();
    static final ShopTransactionIdGetter __ID_GETTER = new ShopTransactionIdGetter();
    public final static ShopTransaction_ __INSTANCE = new ShopTransaction_();
    /**
     * appId is the key, since its id flag is true and its stored name is given explicitly.
     */
    public final static Property<ShopTransaction> appId = new Property<>(__INSTANCE, 0, 1, Long.class, "appId", true, "appId");
    public final static Property<ShopTransaction> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");
    /**
     * Status is stored as a String and mapped to TransactionStatus by the converter named here.
     */
    public final static Property<ShopTransaction> status = new Property<>(__INSTANCE, 2, 3, String.class,
            "status", false, "status",
            ShopTransaction.TransactionStatusConverter.class, TransactionStatus.class);
    public final static Property<ShopTransaction> autoPayment = new Property<>(__INSTANCE, 3, 4, boolean.class, "autoPayment");
    public final static Property<ShopTransaction> paymentSum = new Property<>(__INSTANCE, 4, 5, int.class, "paymentSum");
    public final static Property<ShopTransaction> savedUpSum = new Property<>(__INSTANCE, 5, 6, int.class, "savedUpSum");
    public final static Property<ShopTransaction> maximaMoney = new Property<>(__INSTANCE, 6, 7, int.class, "maximaMoney");
    public final static Property<ShopTransaction> canPay = new Property<>(__INSTANCE, 7, 8, boolean.class, "canPay");
    public final static Property<ShopTransaction> message = new Property<>(__INSTANCE, 8, 9, String.class, "message");
    /**
     * Ordinal and property id differ here: posTypeId is ordinal 9 but id 11, while
     * updatedTimeStamp is ordinal 10 and id 10. The cursor writes by id, so these numbers must not
     * be swapped.
     */
    public final static Property<ShopTransaction> posTypeId = new Property<>(__INSTANCE, 9, 11, int.class, "posTypeId");
    public final static Property<ShopTransaction> updatedTimeStamp = new Property<>(__INSTANCE, 10, 10, long.class, "updatedTimeStamp");
    /**
     * Kept in ordinal order, so index 0 is appId and index 10 is updatedTimeStamp.
     */
    public final static Property<ShopTransaction>[] __ALL_PROPERTIES = new Property[]{
            appId,
            id,
            status,
            autoPayment,
            paymentSum,
            savedUpSum,
            maximaMoney,
            canPay,
            message,
            posTypeId,
            updatedTimeStamp
    };
    public final static Property<ShopTransaction> __ID_PROPERTY = appId;
    public final static String __DB_NAME = "ShopTransaction";
    public final static int __ENTITY_ID = 6;
    public final static String __ENTITY_NAME = "ShopTransaction";

    @Override
    public Class<ShopTransaction> getEntityClass() {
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

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<ShopTransaction>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<ShopTransaction> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ShopTransaction> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ShopTransaction> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns 0 while appId is still null, that is, before the first put.
     */
    static final class ShopTransactionIdGetter implements IdGetter<ShopTransaction> {
        @Override
        public long getId(ShopTransaction object) {
            Long id = object.appId;
            return id != null ? id : 0;
        }
    }
}
