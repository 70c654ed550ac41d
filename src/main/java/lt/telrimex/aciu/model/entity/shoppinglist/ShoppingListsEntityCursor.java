/*
 * Writes ShoppingListsEntity objects into ObjectBox. The Factory creates this cursor for each
 * transaction, and put sends the name and date in one native call, then stores the returned id on
 * the entity.
 */
package lt.telrimex.aciu.model.entity.shoppinglist;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

/**
 * Cursor implementation for {@link ShoppingListsEntity}. Used internally by ObjectBox.
 */
public final class ShoppingListsEntityCursor extends Cursor<ShoppingListsEntity> {
  static final class Factory implements io.objectbox.internal.CursorFactory<ShoppingListsEntity> {
    @Override
    public Cursor<ShoppingListsEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new ShoppingListsEntityCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

  private static final ShoppingListsEntity_.ShoppingListsEntityIdGetter ID_GETTER = ShoppingListsEntity_.__ID_GETTER;


  private static final int __ID_name = ShoppingListsEntity_.name.id;
  private static final int __ID_date = ShoppingListsEntity_.date.id;

  public ShoppingListsEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ShoppingListsEntity_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(ShoppingListsEntity entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(ShoppingListsEntity entity) {
    String name = entity.getName();
    // A property id of 0 marks a slot as unused, so a null name or date is not written.
    int __id1 = name != null ? __ID_name : 0;
    Date date = entity.getDate();
    int __id2 = date != null ? __ID_date : 0;
    // The date goes in the first long slot as epoch milliseconds. Flags 3 make this a single,
    // complete put, and an id of 0 gets a new key.
    long __key = Cursor.collect313311(cursor, entity.getId(), 3, __id1, name, 0, null, 0, null, 0, null, __id2, __id2 != 0 ? date.getTime() : 0, 0, 0, 0, 0, 0, 0, 0, 0,  0, 0, 0, 0, 0, 0);
    entity.setId(__key);
    return __key;
  }
}
