/*
 * Describes the ShoppingListsEntity model to ObjectBox: its names, entity id, the id, name and
 * date properties, and the cursor factory and id getter the store uses. ShoppingListsEntityCursor
 * takes its property ids from here, and ShoppingListProductEntity_ points its relation at
 * __INSTANCE. The Property fields can also serve as query conditions.
 */
package lt.telrimex.aciu.model.entity.shoppinglist;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "ShoppingListsEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ShoppingListsEntity_ implements EntityInfo<ShoppingListsEntity> {

  public static final String __DB_NAME = "ShoppingListsEntity";

  public static final int __ENTITY_ID = 22;

  public static final String __ENTITY_NAME = "ShoppingListsEntity";

  public static final Class<ShoppingListsEntity> __ENTITY_CLASS = ShoppingListsEntity.class;

  public static final CursorFactory<ShoppingListsEntity> __CURSOR_FACTORY = new ShoppingListsEntityCursor.Factory();
  
  static final ShoppingListsEntityIdGetter __ID_GETTER = new ShoppingListsEntityIdGetter();

  /**
   * This is declared ahead of the Property fields, which receive it as their owner during static
   * initialisation.
   */
  public final static ShoppingListsEntity_ __INSTANCE = new ShoppingListsEntity_();

  /**
   * This is the key property, and a value of 0 means the list has not been stored yet.
   */
  public final static Property<ShoppingListsEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public final static Property<ShoppingListsEntity> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

  /**
   * The entity holds this as a Date, and the cursor stores it as milliseconds.
   */
  public final static Property<ShoppingListsEntity> date = new Property<>(__INSTANCE, 2, 3, Date.class, "date");

  /**
   * The array follows each property's ordinal, from 0 to 2.
   */
  @SuppressWarnings("unchecked")
  public final static Property<ShoppingListsEntity>[] __ALL_PROPERTIES = new Property[]{
    id,
    name,
    date
  };

  public final static Property<ShoppingListsEntity> __ID_PROPERTY = id;

  @Override
  public Property<ShoppingListsEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property<ShoppingListsEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<ShoppingListsEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<ShoppingListsEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<ShoppingListsEntity> getEntityClass() {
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
   * Reads the list's key from the entity for the store's put and lookup work.
   */
  static final class ShoppingListsEntityIdGetter implements IdGetter<ShoppingListsEntity> {
    @Override
    public long getId(ShoppingListsEntity object) {
      return object.getId();
    }
  }

}
