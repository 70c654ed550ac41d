/*
 * Describes the ScanAndGoTrip model to ObjectBox: its names, entity id, nine Property objects, the
 * cursor factory, and an id getter that handles a null key. ScanAndGoTripCursor takes its property
 * ids from here, so a property's id, not its ordinal, decides the slot a value fills. The Property
 * fields can also be used to build queries.
 */
package lt.telrimex.aciu.model.sg;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

import lt.telrimex.aciu.model.Converters;

/**
 * Properties for entity "ScanAndGoTrip". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ScanAndGoTrip_ implements EntityInfo<ScanAndGoTrip> {

  public static final String __DB_NAME = "ScanAndGoTrip";

  public static final int __ENTITY_ID = 25;

  public static final String __ENTITY_NAME = "ScanAndGoTrip";

  public static final Class<ScanAndGoTrip> __ENTITY_CLASS = ScanAndGoTrip.class;

  public static final CursorFactory<ScanAndGoTrip> __CURSOR_FACTORY = new ScanAndGoTripCursor.Factory();
  
  static final ScanAndGoTripIdGetter __ID_GETTER = new ScanAndGoTripIdGetter();

  /**
   * This is created before the Property fields, which need it as their owner.
   */
  public final static ScanAndGoTrip_ __INSTANCE = new ScanAndGoTrip_();

  /**
   * The key is a nullable Long named appId, and ScanAndGoTripIdGetter maps null to 0.
   */
  public final static Property<ScanAndGoTrip> appId = new Property<>(__INSTANCE, 0, 1, Long.class, "appId", true, "appId");

  public final static Property<ScanAndGoTrip> uuid = new Property<>(__INSTANCE, 1, 2, String.class, "uuid");

  public final static Property<ScanAndGoTrip> cartId = new Property<>(__INSTANCE, 2, 3, int.class, "cartId");

  public final static Property<ScanAndGoTrip> plantId = new Property<>(__INSTANCE, 3, 4, String.class, "plantId");

  public final static Property<ScanAndGoTrip> plantUuid = new Property<>(__INSTANCE, 4, 5, String.class, "plantUuid");

  public final static Property<ScanAndGoTrip> resumed = new Property<>(__INSTANCE, 5, 6, boolean.class, "resumed");

  /**
   * Here the property id (10) differs from the ordinal (6), and the database name is tripStatus.
   * The value is stored as a string and converted to TripStatus by Converters.TripStatusConverter.
   */
  public final static Property<ScanAndGoTrip> status = new Property<>(__INSTANCE, 6, 10, String.class, "status", false, "tripStatus", Converters.TripStatusConverter.class, TripStatus.class);

  public final static Property<ScanAndGoTrip> updatedAt = new Property<>(__INSTANCE, 7, 8, Date.class, "updatedAt");

  public final static Property<ScanAndGoTrip> createdAt = new Property<>(__INSTANCE, 8, 9, Date.class, "createdAt");

  /**
   * The array is ordered by ordinal, from 0 to 8, not by property id.
   */
  @SuppressWarnings("unchecked")
  public final static Property<ScanAndGoTrip>[] __ALL_PROPERTIES = new Property[]{
    appId,
    uuid,
    cartId,
    plantId,
    plantUuid,
    resumed,
    status,
    updatedAt,
    createdAt
  };

  public final static Property<ScanAndGoTrip> __ID_PROPERTY = appId;

  @Override
  public Property<ScanAndGoTrip>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property<ScanAndGoTrip> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<ScanAndGoTrip> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<ScanAndGoTrip> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<ScanAndGoTrip> getEntityClass() {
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

  /**
   * Returns 0 for a trip whose appId is still null, which ObjectBox treats as not yet stored.
   */
  static final class ScanAndGoTripIdGetter implements IdGetter<ScanAndGoTrip> {
    @Override
    public long getId(ScanAndGoTrip object) {
      Long appId = object.getAppId();
      return appId != null ? appId : 0;
    }
  }

}
