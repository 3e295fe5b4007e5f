/*
 * Maps RemindBean objects to rows of the REMIND_BEAN table and back for greenDAO. Each property's
 * ordinal is at once its column position in CREATE TABLE and its cursor offset when reading. The
 * ordinal plus one is its bind index when writing, so all three must change together. Writes go
 * through bindValues and reads through readEntity. After an insert, updateKeyAfterInsert copies
 * the new row id into the entity. Strings and the id may be null, while numbers and booleans sit
 * in NOT NULL integer columns.
 */
package com.zennovex.yongofftime.Bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REMIND_BEAN".
*/
public class RemindBeanDao extends AbstractDao<RemindBean, Long> {

    public static final String TABLENAME = "REMIND_BEAN";

    /**
     * Properties of entity RemindBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary key; its column is _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Backed by a UNIQUE column, so two rows cannot share a non-null remindID.
         */
        public final static Property RemindID = new Property(1, String.class, "remindID", false, "REMIND_ID");
        public final static Property RemindName = new Property(2, String.class, "remindName", false, "REMIND_NAME");
        public final static Property RemindType = new Property(3, String.class, "remindType", false, "REMIND_TYPE");
        public final static Property Detail = new Property(4, String.class, "detail", false, "DETAIL");
        public final static Property DateStart = new Property(5, String.class, "dateStart", false, "DATE_START");
        public final static Property DateEnd = new Property(6, String.class, "dateEnd", false, "DATE_END");
        /**
         * Primitive long, so it is always bound and its column is NOT NULL.
         */
        public final static Property TimeStart = new Property(7, long.class, "timeStart", false, "TIME_START");
        public final static Property TimeEnd = new Property(8, long.class, "timeEnd", false, "TIME_END");
        public final static Property Img = new Property(9, String.class, "img", false, "IMG");
        public final static Property Sort = new Property(10, int.class, "sort", false, "SORT");
        /**
         * The five flags are booleans kept in INTEGER columns as 1 or 0.
         */
        public final static Property IsNotic = new Property(11, boolean.class, "isNotic", false, "IS_NOTIC");
        public final static Property IsFloat = new Property(12, boolean.class, "isFloat", false, "IS_FLOAT");
        public final static Property IsAlarm = new Property(13, boolean.class, "isAlarm", false, "IS_ALARM");
        public final static Property IsShow = new Property(14, boolean.class, "isShow", false, "IS_SHOW");
        public final static Property IsRemind = new Property(15, boolean.class, "isRemind", false, "IS_REMIND");
    }


    public RemindBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RemindBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id keeps SQLite from reusing the ids of deleted rows, so new ids only
        // grow.
        db.execSQL("CREATE TABLE " + constraint + "\"REMIND_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REMIND_ID\" TEXT UNIQUE ," + // 1: remindID
                "\"REMIND_NAME\" TEXT," + // 2: remindName
                "\"REMIND_TYPE\" TEXT," + // 3: remindType
                "\"DETAIL\" TEXT," + // 4: detail
                "\"DATE_START\" TEXT," + // 5: dateStart
                "\"DATE_END\" TEXT," + // 6: dateEnd
                "\"TIME_START\" INTEGER NOT NULL ," + // 7: timeStart
                "\"TIME_END\" INTEGER NOT NULL ," + // 8: timeEnd
                "\"IMG\" TEXT," + // 9: img
                "\"SORT\" INTEGER NOT NULL ," + // 10: sort
                "\"IS_NOTIC\" INTEGER NOT NULL ," + // 11: isNotic
                "\"IS_FLOAT\" INTEGER NOT NULL ," + // 12: isFloat
                "\"IS_ALARM\" INTEGER NOT NULL ," + // 13: isAlarm
                "\"IS_SHOW\" INTEGER NOT NULL ," + // 14: isShow
                "\"IS_REMIND\" INTEGER NOT NULL );"); // 15: isRemind
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the drop passes silently when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMIND_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RemindBean entity) {
        // The statement is reused across entities. Clearing first makes every skipped null field
        // bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id left unbound inserts NULL, so SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String remindID = entity.getRemindID();
        if (remindID != null) {
            // Bind indexes are 1-based, ordinal plus one: remindID has ordinal 1 and goes to index
            // 2.
            stmt.bindString(2, remindID);
        }
 
        String remindName = entity.getRemindName();
        if (remindName != null) {
            stmt.bindString(3, remindName);
        }
 
        String remindType = entity.getRemindType();
        if (remindType != null) {
            stmt.bindString(4, remindType);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(5, detail);
        }
 
        String dateStart = entity.getDateStart();
        if (dateStart != null) {
            stmt.bindString(6, dateStart);
        }
 
        String dateEnd = entity.getDateEnd();
        if (dateEnd != null) {
            stmt.bindString(7, dateEnd);
        }
        // Primitive fields are bound unconditionally since they cannot be null.
        stmt.bindLong(8, entity.getTimeStart());
        stmt.bindLong(9, entity.getTimeEnd());
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(10, img);
        }
        stmt.bindLong(11, entity.getSort());
        // true becomes 1 and false becomes 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(12, entity.getIsNotic() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsFloat() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsAlarm() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsShow() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsRemind() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RemindBean entity) {
        // Same binding for the platform SQLiteStatement; the two overloads must be kept identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String remindID = entity.getRemindID();
        if (remindID != null) {
            stmt.bindString(2, remindID);
        }
 
        String remindName = entity.getRemindName();
        if (remindName != null) {
            stmt.bindString(3, remindName);
        }
 
        String remindType = entity.getRemindType();
        if (remindType != null) {
            stmt.bindString(4, remindType);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(5, detail);
        }
 
        String dateStart = entity.getDateStart();
        if (dateStart != null) {
            stmt.bindString(6, dateStart);
        }
 
        String dateEnd = entity.getDateEnd();
        if (dateEnd != null) {
            stmt.bindString(7, dateEnd);
        }
        stmt.bindLong(8, entity.getTimeStart());
        stmt.bindLong(9, entity.getTimeEnd());
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(10, img);
        }
        stmt.bindLong(11, entity.getSort());
        stmt.bindLong(12, entity.getIsNotic() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsFloat() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsAlarm() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsShow() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsRemind() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity starts in the cursor, which is not 0 when the
        // query selects other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RemindBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the RemindBean constructor order, which equals the ordinal order. For
        // example, a row with NULL in DETAIL gives a null detail at offset + 4.
        RemindBean entity = new RemindBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // remindID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // remindName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remindType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // detail
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dateStart
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dateEnd
            cursor.getLong(offset + 7), // timeStart
            cursor.getLong(offset + 8), // timeEnd
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // img
            cursor.getInt(offset + 10), // sort
            cursor.getShort(offset + 11) != 0, // isNotic
            cursor.getShort(offset + 12) != 0, // isFloat
            cursor.getShort(offset + 13) != 0, // isAlarm
            cursor.getShort(offset + 14) != 0, // isShow
            cursor.getShort(offset + 15) != 0 // isRemind
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RemindBean entity, int offset) {
        // Refills an existing object from the current cursor row, using the same offsets as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRemindID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemindName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemindType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDetail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateStart(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDateEnd(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimeStart(cursor.getLong(offset + 7));
        entity.setTimeEnd(cursor.getLong(offset + 8));
        entity.setImg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSort(cursor.getInt(offset + 10));
        entity.setIsNotic(cursor.getShort(offset + 11) != 0);
        entity.setIsFloat(cursor.getShort(offset + 12) != 0);
        entity.setIsAlarm(cursor.getShort(offset + 13) != 0);
        entity.setIsShow(cursor.getShort(offset + 14) != 0);
        entity.setIsRemind(cursor.getShort(offset + 15) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RemindBean entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite's rowId is the same value, so it can be
        // written straight back as the id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RemindBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RemindBean entity) {
        // A null id counts as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class's update and refresh operations act on this entity.
        return true;
    }
    
}
