/*
 * Writes ScanAndGoTrip objects into ObjectBox using two native calls that must run in order. The
 * first carries the uuid, plant id, plant uuid and converted status strings. The second carries
 * the dates, cart id and resumed flag, completes the object and returns its key. That key is
 * stored in appId, which may be null before the first put.
 */
package lt.telrimex.aciu.model.sg;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

import lt.telrimex.aciu.model.Converters;

/**
 * Cursor implementation for {@link ScanAndGoTrip}. Used internally by ObjectBox.
 */
public final class ScanAndGoTripCursor extends Cursor<ScanAndGoTrip> {
  static final class Factory implements io.objectbox.internal.CursorFactory<ScanAndGoTrip> {
    @Override
    public Cursor<ScanAndGoTrip> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new ScanAndGoTripCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

  private static final ScanAndGoTrip_.ScanAndGoTripIdGetter ID_GETTER = ScanAndGoTrip_.__ID_GETTER;


  /**
   * Turns a TripStatus into the string stored in the status property.
   */
  private final Converters.TripStatusConverter statusConverter = new Converters.TripStatusConverter();
  private static final int __ID_uuid = ScanAndGoTrip_.uuid.id;
  private static final int __ID_plantId = ScanAndGoTrip_.plantId.id;
  private static final int __ID_plantUuid = ScanAndGoTrip_.plantUuid.id;
  private static final int __ID_status = ScanAndGoTrip_.status.id;
  private static final int __ID_cartId = ScanAndGoTrip_.cartId.id;
  private static final int __ID_resumed = ScanAndGoTrip_.resumed.id;
  private static final int __ID_createdAt = ScanAndGoTrip_.createdAt.id;
  private static final int __ID_updatedAt = ScanAndGoTrip_.updatedAt.id;

  public ScanAndGoTripCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ScanAndGoTrip_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(ScanAndGoTrip entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(ScanAndGoTrip entity) {
    String uuid = entity.getUuid();
    int __id1 = uuid != null ? __ID_uuid : 0;
    String plantId = entity.getPlantId();
    int __id2 = plantId != null ? __ID_plantId : 0;
    String plantUuid = entity.getPlantUuid();
    int __id3 = plantUuid != null ? __ID_plantUuid : 0;
    TripStatus status = entity.getStatus();
    // A null value keeps property id 0, which leaves that slot out of the stored object.
    int __id4 = status != null ? __ID_status : 0;
    // First of two put calls: string properties
    collect400000(cursor, 0, 1, __id1, uuid, __id2, plantId, __id3, plantUuid, __id4, __id4 != 0 ? statusConverter.convertToDatabaseValue(status) : null);
    Long appId = entity.getAppId();
    Date updatedAt = entity.getUpdatedAt();
    int __id5 = updatedAt != null ? __ID_updatedAt : 0;
    Date createdAt = entity.getCreatedAt();
    int __id6 = createdAt != null ? __ID_createdAt : 0;
    // Second put call completes the entity and yields its key
    long __key = collect004000(cursor, appId != null ? appId : 0, 2, __id5, __id5 != 0 ? updatedAt.getTime() : 0, __id6, __id6 != 0 ? createdAt.getTime() : 0, __ID_cartId, entity.getCartId(), __ID_resumed, entity.getResumed() ? 1 : 0);
    // Without this, a later put of the same object would insert a copy instead of updating it.
    entity.setAppId(__key);
    return __key;
  }
}
