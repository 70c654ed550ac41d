/*
 * Reads and writes CacheCheck entities in an ObjectBox store: the Factory builds a cursor for each
 * transaction, and put writes the entity and copies the assigned id back onto it.
 */
package lt.telrimex.app;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CacheCheckCursor extends Cursor<CacheCheck> {
    private static final CacheCheckInfo.CacheCheckIdGetter idGetter = CacheCheckInfo.idGetterInstance;

    @Override
    public long getId(CacheCheck entity) {
      return idGetter.getId(entity);
    }

    @Override
    public long put(CacheCheck entity) {
      Long id = entity.getId();
      // A null id is passed as 0, which ObjectBox treats as a new object and gives a fresh id.
      long collect004000 = collect004000(this.cursor, id != null ? id : 0, 3, 0, 0, 0, 0, 0, 0, 0, 0);
      // Writing the id back lets a later put of the same object update it rather than insert it
      // again.
      entity.setId(collect004000);
      return collect004000;
    }

    public CacheCheckCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
      super(tx, cursor, CacheCheckInfo.INSTANCE, boxStoreForEntities);
    }

    static final class Factory implements CursorFactory<CacheCheck> {
      @Override
      public Cursor<CacheCheck> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        return new CacheCheckCursor(tx, cursor, boxStoreForEntities);
      }
    }
  }
