/*
 * Writes Setting rows. put turns the name into a String through NameConverter, keeps value as is,
 * and stores updatedAt as epoch milliseconds. It then records the assigned id in appId. Each
 * nullable field is sent with id 0 when null, so the store skips it.
 */
package lt.telrimex.aciu.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

/** ObjectBox cursor for "Setting" entities. */
public final class SettingCursor extends Cursor<Setting> {
    private static final Setting_.SettingIdGetter ID_GETTER = Setting_.__ID_GETTER;

    private final Setting.NameConverter nameConverter = new Setting.NameConverter();

    private static final int __ID_name = Setting_.name.id;
    private static final int __ID_value = Setting_.value.id;
    private static final int __ID_updatedAt = Setting_.updatedAt.id;

    static final class Factory implements CursorFactory<Setting> {
        @Override
        public Cursor<Setting> createCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
            return new SettingCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public long getId(Setting entity) {
        return ID_GETTER.getId(entity);
    }

    public SettingCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Setting_.__INSTANCE, boxStore);
    }

    @Override
    public long put(Setting entity) {
        Long appId = entity.appId;
        Setting.Name name = entity.name;
        // A null name gives id 0 and skips conversion, so NameConverter only ever receives a
        // non-null name here.
        int __id1 = name != null ? __ID_name : 0;
        String name1 = __id1 != 0 ? nameConverter.convertToDatabaseValue(name) : null;
        String value = entity.value;
        int id3 = value != null ? __ID_value : 0;
        Date updatedAt = entity.updatedAt;
        int __id4 = updatedAt != null ? __ID_updatedAt : 0;

        // The date travels in a long slot as getTime() milliseconds, and the guard on __id4 keeps
        // getTime from being called on a null date. A null appId becomes 0 so the store assigns an
        // id, which is then copied back into appId.
        long __assignedId = collect313311(cursor, appId != null ? appId : 0L, 3, __id1, name1, id3, value, 0, null, 0, null,
                __id4, __id4 != 0 ? updatedAt.getTime() : 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.appId = __assignedId;
        return __assignedId;
    }
}
