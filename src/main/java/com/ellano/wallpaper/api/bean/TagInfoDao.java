/*
 * greenDAO data access object that maps TagInfo to the TAG_INFO table, which has the columns ID,
 * NAME, COUNT and IS_UPDATE. NAME is the primary key, so entities are keyed by name, not by id.
 * Key lookup, the key after insert and hasKey all rely on getName. Binding writes the fields into
 * statement positions 1 to 4, and reading takes them from cursor columns offset+0 to offset+3. The
 * order in Properties, createTable, bindValues and readEntity must therefore stay the same.
 */
package com.ellano.wallpaper.api.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TagInfoDao extends AbstractDao<TagInfo, String> {

    public static final String TABLENAME = "TAG_INFO";

    public static class Properties {
        /**
         * Property ordinals 0 to 3 set the column order. The true flag on Name marks it as the
         * primary key.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property Name = new Property(1, String.class, "name", true, "NAME");
        public final static Property Count = new Property(2, int.class, "count", false, "COUNT");
        public final static Property IsUpdate = new Property(3, boolean.class, "isUpdate", false, "IS_UPDATE");
    }


    public TagInfoDao(DaoConfig config) {
        super(config);
    }

    public TagInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads CREATE TABLE IF NOT EXISTS "TAG_INFO", so
        // calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAG_INFO\" (" +
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"NAME\" TEXT PRIMARY KEY NOT NULL ," + // 1: name
                "\"COUNT\" INTEGER NOT NULL ," + // 2: count
                "\"IS_UPDATE\" INTEGER NOT NULL );"); // 3: isUpdate
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAG_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TagInfo entity) {
        // Clearing comes first because a null name skips binding at index 2. Index 2 then holds
        // NULL, not a value left over from the statement's last use.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCount());
        // The boolean is stored as 1 or 0 in an INTEGER column, and readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(4, entity.getIsUpdate() ? 1L : 0L);
    }

    /**
     * Does the same binding as the other overload, for the platform SQLiteStatement; the two
     * overloads must be kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TagInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCount());
        stmt.bindLong(4, entity.getIsUpdate() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from column offset+1, the NAME primary key, and returns null when that
        // column is NULL.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public TagInfo readEntity(Cursor cursor, int offset) {
        // Builds a new TagInfo from columns offset to offset+3. A NULL name column gives a null
        // name, and a short of 0 at offset+3 gives false.
        TagInfo entity = new TagInfo(
                cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getInt(offset + 2), // count
                cursor.getShort(offset + 3) != 0 // isUpdate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TagInfo entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCount(cursor.getInt(offset + 2));
        entity.setIsUpdate(cursor.getShort(offset + 3) != 0);
    }

    /**
     * The key is the name itself, not the SQLite row id, so rowId is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(TagInfo entity, long rowId) {
        return entity.getName();
    }

    @Override
    public String getKey(TagInfo entity) {
        if (entity != null) {
            return entity.getName();
        } else {
            return null;
        }
    }

    /**
     * An entity with no name counts as having no key.
     */
    @Override
    public boolean hasKey(TagInfo entity) {
        return entity.getName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
