/*
 * Writes GameItem entities to an ObjectBox store. put reads every field of the entity and sends
 * them to the native cursor in four collect calls. The first call carries PUT_FLAG_FIRST and the
 * last carries PUT_FLAG_COMPLETE together with the object key. The store returns the assigned id,
 * which is written back to the entity's appId. The property ids come from GameItemEntityInfo, and
 * the factory there creates this cursor.
 */
package lt.telrimex.aciu.features.discounts.game;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import lt.telrimex.aciu.model.response.GameColors;
import lt.telrimex.aciu.model.response.GameTexts;

/**
 * Cursor for entities of type {@link GameItem}.
 */
public final class GameItemCursor extends Cursor<GameItem> {

  /**
   * This is shared with GameItemEntityInfo and maps a null appId to 0.
   */
  private static final GameItemEntityInfo.GameItemIdGetter ID_GETTER = GameItemEntityInfo.idGetter;

  /**
   * The converters belong to each cursor instance. They turn GameTexts and GameColors into the
   * String values the texts and colors properties are declared with.
   */
  private final GameItem.GameTextsTypeConverter texts = new GameItem.GameTextsTypeConverter();

  private final GameItem.GameColorsTypeConverter colors = new GameItem.GameColorsTypeConverter();

  /**
   * Property ids are cached once from the entity info. A slot paired with id 0 in a collect call
   * is skipped.
   */
  private static final int __ID_canPlay = GameItemEntityInfo.canPlay.id;

  private static final int __ID_showPrizeNumbers = GameItemEntityInfo.showPrizeNumbers.id;

  private static final int __ID_bannerImgUrl = GameItemEntityInfo.bannerImgUrl.id;

  private static final int __ID_backgroundImgUrl = GameItemEntityInfo.backgroundImgUrl.id;

  private static final int __ID_initCenterImgUrl = GameItemEntityInfo.initCenterImgUrl.id;

  private static final int __ID_logoSmallImgUrl = GameItemEntityInfo.logoSmallImgUrl.id;

  private static final int __ID_gameRulesUrl = GameItemEntityInfo.gameRulesUrl.id;

  private static final int __ID_firstGiftImgUrl = GameItemEntityInfo.firstGiftImgUrl.id;

  private static final int __ID_secondGiftImgUrl = GameItemEntityInfo.secondGiftImgUrl.id;

  private static final int __ID_thirdGiftImgUrl = GameItemEntityInfo.thirdGiftImgUrl.id;

  private static final int __ID_finalGiftImgUrl = GameItemEntityInfo.finalGiftImgUrl.id;

  private static final int __ID_finalGiftOpenImgUrl = GameItemEntityInfo.finalGiftOpenImgUrl.id;

  private static final int __ID_primaryButtonImgUrl = GameItemEntityInfo.primaryButtonImgUrl.id;

  private static final int __ID_secondaryButtonImgUrl = GameItemEntityInfo.secondaryButtonImgUrl.id;

  private static final int __ID_texts = GameItemEntityInfo.texts.id;

  private static final int __ID_colors = GameItemEntityInfo.colors.id;

  private static final int __ID_id = GameItemEntityInfo.id.id;

  public GameItemCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
    super(tx, cursorHandle, GameItemEntityInfo.__INSTANCE, boxStore);
  }

  @Override
  public long getId(GameItem entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts the given GameItem in the encapsulating transaction.
   *
   * @param entity GameItem to be put
   * @return new entity ID
   */
  @Override
  public long put(GameItem entity) {
    String id = entity.getId();
    // A null field gets id 0, so that slot is left out of the write and the property is stored as
    // absent rather than as an empty string.
    int __id1 = id != null ? __ID_id : 0;
    String bannerImgUrl = entity.getBannerImgUrl();
    int __id2 = bannerImgUrl != null ? __ID_bannerImgUrl : 0;
    String backgroundImgUrl = entity.getBackgroundImgUrl();
    int __id3 = backgroundImgUrl != null ? __ID_backgroundImgUrl : 0;
    String initCenterImgUrl = entity.getInitCenterImgUrl();
    int __id4 = initCenterImgUrl != null ? __ID_initCenterImgUrl : 0;
    // Each collect400000 call carries four string slots. Together the four calls write the 17
    // non-key properties, and appId travels as the key.
    collect400000(cursor, 0L, PUT_FLAG_FIRST,
    __id1, id,
    __id2, bannerImgUrl,
    __id3, backgroundImgUrl,
    __id4, initCenterImgUrl);

    String logoSmallImgUrl = entity.getLogoSmallImgUrl();
    int __id5 = logoSmallImgUrl != null ? __ID_logoSmallImgUrl : 0;
    String gameRulesUrl = entity.getGameRulesUrl();
    int __id6 = gameRulesUrl != null ? __ID_gameRulesUrl : 0;
    String firstGiftImgUrl = entity.getFirstGiftImgUrl();
    int __id7 = firstGiftImgUrl != null ? __ID_firstGiftImgUrl : 0;
    String secondGiftImgUrl = entity.getSecondGiftImgUrl();
    int __id8 = secondGiftImgUrl != null ? __ID_secondGiftImgUrl : 0;
    // The middle calls use flag 0: they only add fields to the object that the first call opened.
    collect400000(cursor, 0L, 0,
    __id5, logoSmallImgUrl,
    __id6, gameRulesUrl,
    __id7, firstGiftImgUrl,
    __id8, secondGiftImgUrl);

    String thirdGiftImgUrl = entity.getThirdGiftImgUrl();
    int __id9 = thirdGiftImgUrl != null ? __ID_thirdGiftImgUrl : 0;
    String finalGiftImgUrl = entity.getFinalGiftImgUrl();
    int __id10 = finalGiftImgUrl != null ? __ID_finalGiftImgUrl : 0;
    String finalGiftOpenImgUrl = entity.getFinalGiftOpenImgUrl();
    int __id11 = finalGiftOpenImgUrl != null ? __ID_finalGiftOpenImgUrl : 0;
    String primaryButtonImgUrl = entity.getPrimaryButtonImgUrl();
    int __id12 = primaryButtonImgUrl != null ? __ID_primaryButtonImgUrl : 0;
    collect400000(cursor, 0L, 0,
    __id9, thirdGiftImgUrl,
    __id10, finalGiftImgUrl,
    __id11, finalGiftOpenImgUrl,
    __id12, primaryButtonImgUrl);

    // A null appId becomes key 0 in the final call, which ObjectBox treats as a new object and
    // gives a fresh id.
    Long appId = entity.getAppId();
    String secondaryButtonImgUrl = entity.getSecondaryButtonImgUrl();
    int __id13 = secondaryButtonImgUrl != null ? __ID_secondaryButtonImgUrl : 0;
    GameTexts gameTexts = entity.getTexts();
    // The converters run only for non-null values. A null texts or colors object leaves its slot
    // at id 0 with a null value.
    int __id14 = gameTexts != null ? __ID_texts : 0;
    GameColors gameColors = entity.getColors();
    int __id15 = gameColors != null ? __ID_colors : 0;
    // The slot layout is three strings, one byte array, three longs, three ints, one float and one
    // double. Here the three strings are used, the byte array is not, and only two of the long
    // slots are used, holding canPlay and showPrizeNumbers as 1 for true and 0 for false.
    long __assignedId = collect313311(cursor, appId != null ? appId.longValue() : 0L, PUT_FLAG_COMPLETE,
    __id13, secondaryButtonImgUrl,
    __id14, __id14 != 0 ? texts.convertToDatabaseValue(gameTexts) : null,
    __id15, __id15 != 0 ? colors.convertToDatabaseValue(gameColors) : null,
    0, null,
    __ID_canPlay, entity.getCanPlay() ? 1L : 0L,
    __ID_showPrizeNumbers, entity.getShowPrizeNumbers() ? 1L : 0L,
    0, 0L,
    0, 0,
    0, 0,
    0, 0,
    0, 0.0F,
    0, 0.0);
    // Writing the id back means a later put of the same entity updates that row instead of
    // inserting a copy.
    entity.setAppId(__assignedId);
    return __assignedId;
  }

  /**
   * Returned as __CURSOR_FACTORY by GameItemEntityInfo. It creates one cursor per transaction
   * handle.
   */
  static final class Factory implements CursorFactory<GameItem> {
    @Override
    public Cursor<GameItem> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new GameItemCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
