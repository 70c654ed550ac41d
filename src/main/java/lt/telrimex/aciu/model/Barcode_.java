/*
 * Describes the Barcode entity to ObjectBox: seven properties, appId as the boxed id property, the
 * names, entity id 2, the cursor factory and the id getter. BarcodeCursor copies its property ids
 * from the static constants built here, so renumbering a property here changes what the cursor
 * writes.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.Date;

public final class Barcode_ implements EntityInfo<Barcode> {
    public static final Property<Barcode> appId;
    public static final Property<Barcode> cardStatus;
    public static final Property<Barcode> checkTime;
    public static final Property<Barcode> loyaltyCardNo;
    public static final Property<Barcode> maxSum;
    public static final Property<Barcode> posAddress;
    public static final Property<Barcode> posNo;
    public static final String __DB_NAME = "Barcode";
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "Barcode";
    public static final Class<Barcode> __ENTITY_CLASS = Barcode.class;
    public static final CursorFactory<Barcode> __CURSOR_FACTORY = new BarcodeCursor.Factory();
    static final BarcodeIdGetter __ID_GETTER = new BarcodeIdGetter();
    /**
     * Created before the static block runs, so each Property below receives a non-null entity
     * info.
     */
    public static final Barcode_ __INSTANCE = new Barcode_();
    public static final Property<Barcode>[] __ALL_PROPERTIES;
    public static final Property<Barcode> __ID_PROPERTY;

    static final class BarcodeIdGetter implements IdGetter<Barcode> {
        BarcodeIdGetter() {
        }

        @Override // entity.IdGetter
        public long getId(Barcode object) {
            // A null appId, as on an object not yet stored, is reported as 0.
            Long appId = object.getAppId();
            if (appId != null) {
                return appId.longValue();
            }
            return 0L;
        }
    }

    static {
        // Ordinal 0, model id 1, boxed Long, marked as the id property by the true flag.
        appId = new Property<>(__INSTANCE, 0, 1, Long.class, "appId", true, "appId");
        Property<Barcode> property = new Property<>(__INSTANCE, 1, 2, String.class, "cardStatus");
        cardStatus = property;
        // Integer.TYPE is the primitive int, so maxSum cannot be null and BarcodeCursor writes it
        // unconditionally.
        Property<Barcode> property2 = new Property<>(__INSTANCE, 2, 3, Integer.TYPE, "maxSum");
        maxSum = property2;
        Property<Barcode> property3 = new Property<>(__INSTANCE, 3, 4, String.class, "posAddress");
        posAddress = property3;
        Property<Barcode> property4 = new Property<>(__INSTANCE, 4, 5, String.class, "posNo");
        posNo = property4;
        // Date property; BarcodeCursor writes it as epoch milliseconds and skips it when null.
        Property<Barcode> property5 = new Property<>(__INSTANCE, 5, 6, Date.class, "checkTime");
        checkTime = property5;
        Property<Barcode> property6 = new Property<>(__INSTANCE, 6, 7, String.class, "loyaltyCardNo");
        loyaltyCardNo = property6;
        // Array order follows the ordinals 0 to 6; here each model id is one more than its
        // ordinal.
        __ALL_PROPERTIES = new Property[]{appId, property, property2, property3, property4, property5, property6};
        __ID_PROPERTY = appId;
    }

    @Override // io.objectbox.EntityInfo
    public Property<Barcode>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override // io.objectbox.EntityInfo
    public CursorFactory<Barcode> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override // io.objectbox.EntityInfo
    public String getDbName() {
        return "Barcode";
    }

    @Override // io.objectbox.EntityInfo
    public Class<Barcode> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override // io.objectbox.EntityInfo
    public int getEntityId() {
        // Returns a literal that must stay equal to __ENTITY_ID.
        return 2;
    }

    @Override // io.objectbox.EntityInfo
    public String getEntityName() {
        return "Barcode";
    }

    @Override // io.objectbox.EntityInfo
    public IdGetter<Barcode> getIdGetter() {
        return __ID_GETTER;
    }

    public Property<Barcode> getIdProperty() {
        return __ID_PROPERTY;
    }
}
