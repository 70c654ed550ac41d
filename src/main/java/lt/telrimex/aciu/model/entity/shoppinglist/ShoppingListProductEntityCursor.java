/*
 * Writes ShoppingListProductEntity objects into an ObjectBox store. The nested Factory creates
 * this cursor for each transaction. put first saves a related shopping list that still needs
 * storing, then sends the product, quantity, checked flag, order and list id in one native call,
 * and writes the returned key back into the entity. Property ids come from
 * ShoppingListProductEntity_, so the two classes must describe the same model.
 */
package lt.telrimex.aciu.model.entity.shoppinglist;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import java.math.BigDecimal;

import lt.telrimex.aciu.common.database.BigDecimalConverter;

/**
 * Cursor implementation for {@link ShoppingListProductEntity}. Used internally by ObjectBox.
 */
public final class ShoppingListProductEntityCursor extends Cursor<ShoppingListProductEntity> {
  /**
   * ShoppingListProductEntity_ hands this out as its cursor factory.
   */
  static final class Factory implements io.objectbox.internal.CursorFactory<ShoppingListProductEntity> {
    @Override
    public Cursor<ShoppingListProductEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new ShoppingListProductEntityCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

  private static final ShoppingListProductEntity_.ShoppingListProductEntityIdGetter ID_GETTER = ShoppingListProductEntity_.__ID_GETTER;


  private final BigDecimalConverter quantityConverter = new BigDecimalConverter();
  /**
   * These property ids are cached from the entity info, and put uses them to tell the native call
   * which property each value fills.
   */
  private static final int __ID_product = ShoppingListProductEntity_.product.id;
  private static final int __ID_quantity = ShoppingListProductEntity_.quantity.id;
  private static final int __ID_checked = ShoppingListProductEntity_.checked.id;
  private static final int __ID_order = ShoppingListProductEntity_.order.id;
  private static final int __ID_shoppingListId = ShoppingListProductEntity_.shoppingListId.id;

  public ShoppingListProductEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ShoppingListProductEntity_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(ShoppingListProductEntity entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(ShoppingListProductEntity entity) {
    ToOne<ShoppingListsEntity> shoppingList = entity.shoppingList;
    if (shoppingList != null && shoppingList.internalRequiresPutTarget()) {
      // Store the related shopping list first so its id can be written into this entity
      Cursor<ShoppingListsEntity> targetCursor = getRelationTargetCursor(ShoppingListsEntity.class);
      try {
        shoppingList.internalPutTarget(targetCursor);
      } finally {
        targetCursor.close();
      }
    }
    String product = entity.getProduct();
    // A property id of 0 makes the native call skip that slot, so a null product or quantity is
    // left out rather than written.
    int __id1 = product != null ? __ID_product : 0;
    BigDecimal quantity = entity.getQuantity();
    int __id2 = quantity != null ? __ID_quantity : 0;
    // Flags 3 mark this as both the first and the complete put, and an entity id of 0 gets a newly
    // assigned key. The list id, order and checked (1 or 0) go in the three long slots.
    long __key = Cursor.collect313311(cursor, entity.getId(), 3, __id1, product, 0, null, 0, null, 0, null, __ID_shoppingListId, entity.shoppingList.getTargetId(), __ID_order, entity.getOrder(), __ID_checked, entity.getChecked() ? 1L : 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, __id2, __id2 != 0 ? quantityConverter.convertToDatabaseValue(quantity).doubleValue() : 0.0);
    entity.setId(__key);
    // Gives the entity its store so the shoppingList relation can load its target later.
    attachEntity(entity);
    return __key;
  }

  private void attachEntity(ShoppingListProductEntity entity) {
    entity.__boxStore = boxStoreForEntities;
  }
}
