/*
 * Describes the ShoppingListProductEntity model to ObjectBox: its names and entity id, one
 * Property per stored field, the to-one relation to ShoppingListsEntity, and the cursor factory
 * and id getter the store uses. ShoppingListProductEntityCursor reads its property ids from here,
 * and the Property fields can serve as query conditions. All members are static and final, and one
 * __INSTANCE serves every caller.
 */
package lt.telrimex.aciu.model.entity.shoppinglist;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.math.BigDecimal;

import lt.telrimex.aciu.common.database.BigDecimalConverter;

/**
 * Properties for entity "ShoppingListProductEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ShoppingListProductEntity_ implements EntityInfo<ShoppingListProductEntity> {

  public static final String __DB_NAME = "ShoppingListProductEntity";

  public static final int __ENTITY_ID = 24;

  public static final String __ENTITY_NAME = "ShoppingListProductEntity";

  public static final Class<ShoppingListProductEntity> __ENTITY_CLASS = ShoppingListProductEntity.class;

  public static final CursorFactory<ShoppingListProductEntity> __CURSOR_FACTORY = new ShoppingListProductEntityCursor.Factory();
  
  static final ShoppingListProductEntityIdGetter __ID_GETTER = new ShoppingListProductEntityIdGetter();

  /**
   * This must be created before the Property fields below, because they take it as their owner
   * during static initialisation.
   */
  public final static ShoppingListProductEntity_ __INSTANCE = new ShoppingListProductEntity_();

  /**
   * The arguments are the ordinal, property id, stored type, name, id flag and database name. This
   * property is the entity's key.
   */
  public final static Property<ShoppingListProductEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public final static Property<ShoppingListProductEntity> product = new Property<>(__INSTANCE, 1, 2, String.class, "product");

  /**
   * The value is stored as a double in the database but held as a BigDecimal on the entity, and
   * BigDecimalConverter converts between the two.
   */
  public final static Property<ShoppingListProductEntity> quantity = new Property<>(__INSTANCE, 2, 3, double.class, "quantity", false, "quantity", BigDecimalConverter.class, BigDecimal.class);

  public final static Property<ShoppingListProductEntity> checked = new Property<>(__INSTANCE, 3, 4, boolean.class, "checked");

  public final static Property<ShoppingListProductEntity> order = new Property<>(__INSTANCE, 4, 5, int.class, "order");

  /**
   * Holds the id of the owning shopping list. The relation below uses this property as its stored
   * target id.
   */
  public final static Property<ShoppingListProductEntity> shoppingListId = new Property<>(__INSTANCE, 5, 6, long.class, "shoppingListId", true);

  /**
   * The array follows each property's ordinal, from 0 to 5.
   */
  @SuppressWarnings("unchecked")
  public final static Property<ShoppingListProductEntity>[] __ALL_PROPERTIES = new Property[]{
    id,
    product,
    quantity,
    checked,
    order,
    shoppingListId
  };

  public final static Property<ShoppingListProductEntity> __ID_PROPERTY = id;

  /**
   * Links the shoppingList ToOne to ShoppingListsEntity through shoppingListId. The getter lets
   * ObjectBox reach the ToOne on any entity.
   */
  public static final RelationInfo<ShoppingListProductEntity, ShoppingListsEntity>
          shoppingList = new RelationInfo<>(
              __INSTANCE, ShoppingListsEntity_.__INSTANCE, shoppingListId, new ToOneGetter<ShoppingListProductEntity,ShoppingListsEntity>() {
                  @Override
                  public ToOne<ShoppingListsEntity> getToOne(ShoppingListProductEntity entity) {
                      return entity.shoppingList;
                  }
              }
  );

  @Override
  public Property<ShoppingListProductEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property<ShoppingListProductEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<ShoppingListProductEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<ShoppingListProductEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<ShoppingListProductEntity> getEntityClass() {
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
   * Reads the key from the entity. ObjectBox treats 0 as not yet stored and any other value as an
   * existing object.
   */
  static final class ShoppingListProductEntityIdGetter implements IdGetter<ShoppingListProductEntity> {
    @Override
    public long getId(ShoppingListProductEntity object) {
      return object.getId();
    }
  }

}
