/*
 * Writes a ProfileInfo into an ObjectBox store through the native cursor, using the property ids
 * and id getter published by ProfileInfoEntity, whose factory creates this cursor. put sends the
 * fields in two calls that together make one record. It then writes the id the store assigned back
 * into the entity, so a later put of the same object updates that record instead of inserting a
 * new one.
 */
package lt.telrimex.aciu.features.profile;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * A cursor used to access a ProfileInfo instance.
 */
@SuppressWarnings("unused")
public final class ProfileInfoCursor extends Cursor<ProfileInfo> {

    private final static ProfileInfoEntity.ProfileInfoIdGetter idGetter = ProfileInfoEntity.idGetter;

    /**
     * Property ids are copied once from the entity metadata; the collect calls use them to tell
     * the store which column each value belongs to.
     */
    private final static int __ID_birthdate = ProfileInfoEntity.birthdateProperty.id;
    private final static int __ID_cardNo = ProfileInfoEntity.cardNoProperty.id;
    private final static int __ID_email = ProfileInfoEntity.emailProperty.id;
    private final static int __ID_gender = ProfileInfoEntity.genderProperty.id;
    private final static int __ID_name = ProfileInfoEntity.nameProperty.id;
    private final static int __ID_surname = ProfileInfoEntity.surnameProperty.id;
    private final static int __ID_phone = ProfileInfoEntity.phoneProperty.id;

    /**
     * Turns the entity's Gender value into the stored gender column value; each cursor holds one
     * converter instance.
     */
    private final ProfileInfo.GenderTypeConverter genderConverter = new ProfileInfo.GenderTypeConverter();

    public ProfileInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ProfileInfoEntity.INSTANCE, boxStore);
    }

    @Override
    public long getId(ProfileInfo entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts the given ProfileInfo in this cursor's Box and then returns its (new) ID.
     */
    @Override
    public long put(ProfileInfo entity) {
        String cardNo = entity.getCardNo();
        // A property id of 0 tells the collect call to skip that slot, so a null field is left out
        // of the record rather than written.
        int __id7 = cardNo != null ? __ID_cardNo : 0;

        String email = entity.getEmail();
        int __id8 = email != null ? __ID_email : 0;

        ProfileInfo.Gender gender = entity.getGender();
        int __id9 = gender != null ? __ID_gender : 0;

        String name = entity.getName();
        int __id10 = name != null ? __ID_name : 0;

        // The first call opens the record with PUT_FLAG_FIRST and carries four string fields. The
        // second call closes it with PUT_FLAG_COMPLETE, so the two calls must run in this order on
        // the same cursor.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id7, cardNo, __id8, email,
                __id9,  __id9 != 0 ? genderConverter.convertToDatabaseValue(gender) : null,
                __id10, name);

        Long appId = entity.getAppId();

        String surname = entity.getSurname();
        int __id12 = surname != null ? __ID_surname : 0;


        String phone = entity.getPhone();
        int __id13 = phone != null ? __ID_phone : 0;

        Date birthdate = entity.getBirthdate();
        int __id = birthdate != null ? __ID_birthdate : 0;

        // A null appId is sent as 0, which the store treats as a new object and answers with a
        // fresh id. The birthdate goes into a long slot as epoch milliseconds from Date.getTime.
        // The zeroed slots carry no values.
        long __assignedId = collect313311(cursor, appId != null ? appId : 0, PUT_FLAG_COMPLETE,
                __id12, surname, __id13, phone,
                0, null, 0, null,
                __id, __id != 0 ? birthdate.getTime() : 0,
                0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0);

        entity.setAppId(__assignedId);
        return __assignedId;
    }

    static final class ProfileInfoCursorFactory implements CursorFactory<ProfileInfo> {
        @Override
        public Cursor<ProfileInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ProfileInfoCursor(tx, cursor, boxStore);
        }
    }
}
