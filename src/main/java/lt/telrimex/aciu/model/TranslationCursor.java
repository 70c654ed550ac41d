/*
 * Writes a Translation into ObjectBox with a single native collect call and stores the returned id
 * back on the entity. Each of its four string properties maps to a property id from Translation_,
 * and the nested Factory builds the cursor for each transaction.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * CURSOR for objectbox
 */
public final class TranslationCursor extends Cursor<Translation> {

    private static final Translation_.TranslationIdGetter ID_GETTER = Translation_.__ID_GETTER;
    private static final int __ID_key = Translation_.key.id;
    private static final int __ID_value = Translation_.value.id;
    private static final int __ID_pluralKey = Translation_.pluralKey.id;
    private static final int __ID_language = Translation_.language.id;

    public TranslationCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Translation_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Translation entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Translation entity) {
        String key = entity.getKey();
        // A null string gets slot id 0, so nothing is written for it.
        int __id1 = key != null ? __ID_key : 0;

        String value = entity.getValue();
        int __id2 = value != null ? __ID_value : 0;

        String pluralKey = entity.getPluralKey();
        int __id3 = pluralKey != null ? __ID_pluralKey : 0;

        String language = entity.getLanguage();
        int __id4 = language != null ? __ID_language : 0;

        // Flag 3 combines first and complete, so this one call with four string slots makes the
        // whole put. A fresh entity gives key 0, which makes the store assign an id, and any other
        // value replaces that row.
        long insertId = collect400000(cursor, entity.getId(), 3,
                __id1, key, __id2, value, __id3, pluralKey, __id4, language);
        // Setting the id back makes a later put of the same object an update.
        entity.setId(insertId);
        return insertId;
    }

    static final class Factory implements CursorFactory<Translation> {
        @Override
        public Cursor<Translation> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TranslationCursor(tx, cursor, boxStore);
        }
    }
}
