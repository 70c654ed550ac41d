/*
 * Describes the GameItem entity to ObjectBox. It names the store entity, lists 18 properties by
 * ordinal and property id, marks appId as the id property, and supplies the id getter and cursor
 * factory. Queries use the Property fields, and GameItemCursor reads their ids when writing.
 * Static fields initialize in textual order, so __INSTANCE has to come before any property that
 * references it.
 */
package lt.telrimex.aciu.features.discounts.game;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import lt.telrimex.aciu.model.response.GameColors;
import lt.telrimex.aciu.model.response.GameTexts;

/**
 * Properties for entity "GameItem". Can be used for QueryBuilder and for referencing DB names.
 */
public final class GameItemEntityInfo implements EntityInfo<GameItem> {

  public static final Class<GameItem> __ENTITY_CLASS = GameItem.class;

  public static final CursorFactory<GameItem> __CURSOR_FACTORY = new GameItemCursor.Factory();

  /**
   * This is read by GameItemCursor as its ID_GETTER, and returned from getIdGetter.
   */
  static final GameItemIdGetter idGetter = new GameItemIdGetter();

  // Must be created before the properties, which reference it
  public static final GameItemEntityInfo __INSTANCE = new GameItemEntityInfo();

  /**
   * Filled in the static block below, after every property field has been assigned, so none of its
   * entries are null.
   */
  public static final Property<GameItem>[] __ALL_PROPERTIES;

  /**
   * The arguments are ordinal, property id, type, name, an id flag and the database name. appId is
   * the only property with the id flag set, and it becomes __ID_PROPERTY.
   */
  public static final Property<GameItem> appId = new Property<>(__INSTANCE, 0, 1, Long.class, "appId", true, "appId");

  public static final Property<GameItem> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");

  /**
   * canPlay and showPrizeNumbers are booleans. The cursor writes them as long 1 or 0.
   */
  public static final Property<GameItem> canPlay = new Property<>(__INSTANCE, 2, 3, boolean.class, "canPlay");

  public static final Property<GameItem> showPrizeNumbers = new Property<>(__INSTANCE, 3, 4, boolean.class, "showPrizeNumbers");

  public static final Property<GameItem> bannerImgUrl = new Property<>(__INSTANCE, 4, 5, String.class, "bannerImgUrl");

  public static final Property<GameItem> backgroundImgUrl = new Property<>(__INSTANCE, 5, 6, String.class, "backgroundImgUrl");

  public static final Property<GameItem> initCenterImgUrl = new Property<>(__INSTANCE, 6, 7, String.class, "initCenterImgUrl");

  public static final Property<GameItem> logoSmallImgUrl = new Property<>(__INSTANCE, 7, 8, String.class, "logoSmallImgUrl");

  public static final Property<GameItem> gameRulesUrl = new Property<>(__INSTANCE, 8, 9, String.class, "gameRulesUrl");

  public static final Property<GameItem> firstGiftImgUrl = new Property<>(__INSTANCE, 9, 10, String.class, "firstGiftImgUrl");

  public static final Property<GameItem> secondGiftImgUrl = new Property<>(__INSTANCE, 10, 11, String.class, "secondGiftImgUrl");

  public static final Property<GameItem> thirdGiftImgUrl = new Property<>(__INSTANCE, 11, 12, String.class, "thirdGiftImgUrl");

  public static final Property<GameItem> finalGiftImgUrl = new Property<>(__INSTANCE, 12, 13, String.class, "finalGiftImgUrl");

  public static final Property<GameItem> finalGiftOpenImgUrl = new Property<>(__INSTANCE, 13, 14, String.class, "finalGiftOpenImgUrl");

  public static final Property<GameItem> primaryButtonImgUrl = new Property<>(__INSTANCE, 14, 15, String.class, "primaryButtonImgUrl");

  public static final Property<GameItem> secondaryButtonImgUrl = new Property<>(__INSTANCE, 15, 16, String.class, "secondaryButtonImgUrl");

  /**
   * Stored as a String column. The converter class and the GameTexts custom type tell ObjectBox
   * how to map values back to the entity field.
   */
  public static final Property<GameItem> texts = new Property<>(__INSTANCE, 16, 17, String.class, "texts", false, "texts", GameItem.GameTextsTypeConverter.class, GameTexts.class);

  public static final Property<GameItem> colors = new Property<>(__INSTANCE, 17, 18, String.class, "colors", false, "colors", GameItem.GameColorsTypeConverter.class, GameColors.class);

  public static final Property<GameItem> __ID_PROPERTY = appId;

  static {
    // The array order follows the ordinals 0 through 17. A new property has to be added here as
    // well as in the cursor's put.
    __ALL_PROPERTIES = new Property[]{
        appId,
        id,
        canPlay,
        showPrizeNumbers,
        bannerImgUrl,
        backgroundImgUrl,
        initCenterImgUrl,
        logoSmallImgUrl,
        gameRulesUrl,
        firstGiftImgUrl,
        secondGiftImgUrl,
        thirdGiftImgUrl,
        finalGiftImgUrl,
        finalGiftOpenImgUrl,
        primaryButtonImgUrl,
        secondaryButtonImgUrl,
        texts,
        colors
    };
  }

  @Override
  public Property<GameItem>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<GameItem> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<GameItem> getIdGetter() {
    return idGetter;
  }

  @Override
  public CursorFactory<GameItem> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  /**
   * Returns 0 for an entity whose appId is still null, meaning it has never been stored. The
   * cursor uses the same 0 as the key for a new object.
   */
  static final class GameItemIdGetter implements IdGetter<GameItem> {
    @Override
    public long getId(GameItem object) {
      Long id = object.getAppId();
      return id != null ? id.longValue() : 0L;
    }
  }

  @Override
  public String getDbName() {
    return "GameItem";
  }

  @Override
  public Class<GameItem> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return "GameItem";
  }

  @Override
  public int getEntityId() {
    // The entity id inside the store model. It must stay the same as the model's id for GameItem.
    return 18;
  }
}
