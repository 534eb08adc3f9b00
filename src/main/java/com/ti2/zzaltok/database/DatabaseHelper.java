/*
 * Builds and migrates the app's SQLite schema through Android's SQLiteOpenHelper. The platform
 * calls onCreate when the database has no schema yet, and that builds every table and index set in
 * the version 7 layout. It calls onUpgrade when the stored version is lower, and that runs the
 * step methods in ascending order from the stored version up to 7. Every statement except two in
 * dropTables goes through the private execSQL wrapper, which logs a caller label and the full SQL
 * before running it. createTables already holds the final emoticon schemas that the later upgrade
 * steps rebuild, so a new install and an upgraded one reach the same emoticon tables.
 */
package com.ti2.zzaltok.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ti2.mvp.proto.common.Log;

/**
 * Knows only the file name and schema version. The database opens lazily, on the first
 * getWritableDatabase or getReadableDatabase call, and that call decides whether onCreate or
 * onUpgrade runs.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Log tag for every message here, taken from the class's simple name.
     */
    public static final String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * File name handed to SQLiteOpenHelper, which resolves it inside the app's private database
     * directory.
     */
    public static final String DB_NAME = "zzaltok.db";

    /**
     * Target schema version. When a stored database reports a lower number, onUpgrade runs;
     * raising this value needs a matching new step method and a call to it from every case in
     * onUpgrade.
     */
    public static final int DB_VERSION = 7;

    /**
     * Keeps the context passed to the constructor; no method here reads it after that.
     */
    public Context mContext;

    public DatabaseHelper(Context context) {
        // A null CursorFactory makes SQLite return its default cursors.
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * Runs only when the database has no stored version yet. SQLiteOpenHelper wraps this call in a
     * transaction, so if any CREATE statement throws, the whole schema rolls back and the next
     * open retries onCreate.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate()");
        // Builds the full version 7 schema directly, so a new install never passes through the
        // upgrade steps.
        createTables(db);
    }

    /**
     * The platform calls this within a transaction when the stored version is below DB_VERSION and
     * records newVersion only after it returns normally. A failing step therefore leaves the old
     * version in place, and the steps run again on the next open.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade() - oldVersion: " + oldVersion + ", newVersion: " + newVersion);

        // Each case lists every step from the stored version plus one up to 7, so steps run once
        // each and in order. For example, oldVersion 4 runs upgradeXTo5, upgradeXTo6 and then
        // upgradeXTo7. An oldVersion outside 1 to 6 matches no case, and no statement runs.
        switch (oldVersion) {
            // Only this path runs upgradeXTo2, so only databases stored at version 1 get the
            // TBL_CHAT_DATA version 2 alterations.
            case 1:
                upgradeXTo2(db);
                upgradeXTo3(db);
                upgradeXTo4(db);
                upgradeXTo5(db);
                upgradeXTo6(db);
                upgradeXTo7(db);
                break;

            case 2:
                upgradeXTo3(db);
                upgradeXTo4(db);
                upgradeXTo5(db);
                upgradeXTo6(db);
                upgradeXTo7(db);
                break;

            case 3:
                upgradeXTo4(db);
                upgradeXTo5(db);
                upgradeXTo6(db);
                upgradeXTo7(db);
                break;

            case 4:
                upgradeXTo5(db);
                upgradeXTo6(db);
                upgradeXTo7(db);
                break;

            // From 5 on, every remaining step only drops and recreates the three emoticon tables,
            // so their rows are cleared and the other tables keep their data.
            case 5:
                upgradeXTo6(db);
                upgradeXTo7(db);
                break;

            case 6:
                upgradeXTo7(db);
                break;
        }
    }

    /**
     * Creates all tables with IF NOT EXISTS, so running it against a database that already has
     * some of them skips those tables instead of failing. Every statement is labelled
     * "createTables" in the log.
     */
    private void createTables(SQLiteDatabase db) {
        // Contacts keyed by an AUTOINCREMENT row id, so ids of deleted rows are never handed out
        // again. cid, e164_hash and e164 are required. favorites, recommend, target_profile and
        // change_count start at 0 when an insert leaves them out.
        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_contact ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "cid INTEGER NOT NULL,"
                + "e164_hash TEXT NOT NULL,"
                + "e164 TEXT NOT NULL,"
                + "iuid INTEGER,"
                + "name TEXT,"
                + "contact_name TEXT,"
                + "modified_name TEXT,"
                + "status_message TEXT,"
                + "favorites INTEGER DEFAULT 0,"
                + "recommend INTEGER DEFAULT 0,"
                + "picture_type INTEGER, "
                + "profile_image_no INTEGER,"
                + "thumbNail TEXT,"
                + "image TEXT,"
                + "version INTEGER,"
                + "friend_type INTEGER,"
                + "status INTEGER,"
                + "join_date INTEGER,"
                + "target_profile INTEGER DEFAULT 0, "
                + "change_count INTEGER DEFAULT 0, "
                + "birhday TEXT "
                + ");", "createTables");

        // The room id is an INTEGER PRIMARY KEY, which makes it the rowid. Callers supply it, and
        // an insert without it gets the next rowid. name and room_flag are required. new_msg_alarm
        // is the only column that defaults to 1; the other flags and counters default to 0.
        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_chat_room ("
                + "_id INTEGER NOT NULL UNIQUE PRIMARY KEY, "
                + "room_type INTEGER DEFAULT 0, "
                + "room_flag INTEGER NOT NULL, "
                + "owner INTEGER, "
                + "opponent INTEGER, "
                + "profile_image_no INTEGER, "
                + "thumbnail TEXT, "
                + "profile_holder TEXT, "
                + "group_id INTEGER DEFAULT 0, "
                + "group_name TEXT, "
                + "name TEXT NOT NULL, "
                + "description TEXT, "
                + "modified_name TEXT, "
                + "member_count INTEGER DEFAULT 0, "
                + "connect_number INTEGER DEFAULT 0, "
                + "_status INTEGER DEFAULT 0, "
                + "new_msg_count INTEGER DEFAULT 0,"
                + "failed_msg_count INTEGER DEFAULT 0,"
                + "last_msg_member TEXT, "
                + "last_msg TEXT, "
                + "create_time INTEGER DEFAULT 0, "
                + "last_time INTEGER DEFAULT 0, "
                + "last_floor_time INTEGER DEFAULT 0, "
                + "invite_time INTEGER DEFAULT 0, "
                + "room_kind INTEGER DEFAULT 0, "
                + "last_read_pos_id TEXT,"
                + "last_read_pos_time INTEGER DEFAULT 0, "
                + "favorites INTEGER DEFAULT 0, "
                + "new_msg_alarm INTEGER DEFAULT 1, "
                + "closed_room INTEGER DEFAULT 0, "
                + "time_expire_value INTEGER DEFAULT 0, "
                + "PIN INTEGER DEFAULT 0,"
                + "hidden INTEGER DEFAULT 0 "
                + ");", "createTables");

        // History rows get their own AUTOINCREMENT id. Every other column is nullable with no
        // default, so an insert that leaves one out stores NULL.
        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_my_history ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "sid INTEGER,"
                + "group_id INTEGER,"
                + "history_Name TEXT,"
                + "room_type INTEGER,"
                + "mime_type INTEGER,"
                + "outgoing INTEGER,"
                + "target_iuid INTEGER,"
                + "target_mdn TEXT,"
                + "target_name TEXT,"
                + "target_thumbnail TEXT,"
                + "start_time INTEGER,"
                + "stop_time INTEGER,"
                + "accept_time INTEGER,"
                + "user_list TEXT,"
                + "is_record INTEGER,"
                + "bundle_id INTEGER,"
                + "bundle_count INTEGER,"
                + "new_miss_flag INTEGER,"
                + "result INTEGER"
                + ");", "createTables");

        // Members of a history entry, keyed by the pair (_id, iuid). ON CONFLICT REPLACE makes
        // inserting an existing pair delete the old row and store the new one, so repeated inserts
        // act as upserts rather than errors.
        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_my_history_member ("
                + "_id INTEGER NOT NULL,"
                + "iuid INTEGER NOT NULL,"
                + "name TEXT,"
                + "e164 TEXT,"
                + "UNIQUE (_id, iuid) ON CONFLICT REPLACE"
                + ");", "createTables");

        // join_time and exit_yn are filled by SQLite when an insert leaves them out.
        // CURRENT_TIMESTAMP yields a UTC text value such as '2000-01-01 00:00:00', which stays
        // TEXT in this INTEGER column because it does not read as a number. The (_id, iuid) pair
        // replaces on conflict, as in the history member table.
        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_chat_room_member ("
                + "_id INTEGER NOT NULL, "
                + "iuid INTEGER NOT NULL, "
                + "join_time INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, "
                + "name TEXT, "
                + "e164 TEXT, "
                + "profile_image_no INTEGER, "
                + "thumbnail TEXT, "
                + "image TEXT, "
                + "exit_yn INTEGER NOT NULL DEFAULT 0, "
                + "bss_id TEXT, "
                + "status INTEGER, "
                + "invited INTEGER, "
                + "accept_step INTEGER, "
                + "disallow_capture INTEGER, "
                + "supported_video_codec TEXT, "
                + "UNIQUE (_id, iuid) ON CONFLICT REPLACE"
                + ");", "createTables");

        // Messages keyed by a text id; a second insert with the same id fails instead of replacing
        // the row. incoming_time gets the same CURRENT_TIMESTAMP text default as in the room
        // member table, and content_expiry defaults to 0.
        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_chat_data ("
                + "_id TEXT NOT NULL UNIQUE PRIMARY KEY,"
                + "mime_type INTEGER NOT NULL, "
                + "outgoing INTEGER NOT NULL, "
                + "group_flag INTEGER NOT NULL, "
                + "sid INTEGER NOT NULL, "
                + "sender_id INTEGER NOT NULL, "
                + "sender_name TEXT, "
                + "sender_account TEXT, "
                + "incoming_time INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, "
                + "new_msg_flag INTEGER, "
                + "send_status INTEGER, "
                + "compress_status INTEGER, "
                + "upload_status INTEGER, "
                + "unread INTEGER, "
                + "member_count INTEGER, "
                + "title TEXT, "
                + "plain_text TEXT, "
                + "thumbnail TEXT, "
                + "content TEXT, "
                + "content_expiry INTEGER DEFAULT 0, "
                + "extra_data TEXT, "
                + "share_id TEXT, "
                + "share_type TEXT, "
                + "thumb_width INTEGER, "
                + "thumb_height INTEGER, "
                + "local_path TEXT, "
                + "imsi_data1 TEXT, "
                + "imsi_data2 TEXT, "
                + "imsi_data3 TEXT, "
                + "time_read INTEGER, "
                + "time_expire_value INTEGER, "
                + "chat_flag INTEGER, "
                + "extra_sid INTEGER, "
                + "call_duration INTEGER, "
                + "call_result INTEGER, "
                + "target_id INTEGER, "
                + "target_descr TEXT"
                + ");", "createTables");

        // Keyed by a text id. Unlike the message table, every column besides _id is NOT NULL, and
        // only incoming_time has a default, so an insert must supply all the others.
        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_imdn ("
                + "_id TEXT NOT NULL UNIQUE PRIMARY KEY,"
                + "mime_type INTEGER NOT NULL, "
                + "outgoing INTEGER NOT NULL, "
                + "group_flag INTEGER NOT NULL, "
                + "sid INTEGER NOT NULL, "
                + "sender INTEGER NOT NULL, "
                + "incoming_time INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, "
                + "send_status INTEGER NOT NULL, "
                + "org_message_id TEXT NOT NULL, "
                + "org_range_from INTEGER NOT NULL, "
                + "org_range_to INTEGER NOT NULL "
                + ");", "createTables");

        // Favorites get AUTOINCREMENT ids and have no unique constraint on (fav_type, fav_id), so
        // the same target can be stored twice.
        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_favorites ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "fav_type INTEGER,"
                + "fav_id INTEGER,"
                + "crt_time INTEGER"
                + ");", "createTables");

        // The index statements come from TBL_CHAT_DATA and run in list order. They must follow the
        // CREATE of tbl_chat_data, because an index cannot be built on a table that does not exist
        // yet.
        for (String query : TBL_CHAT_DATA.CREATE_INDEX) {
            execSQL(db, query, "createTables");
        }

        // One row per message, data type and member. Inserting the same triple replaces the
        // earlier row, which keeps one origin/receive time pair per member and type.
        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_chat_data_member ("
                + "_id TEXT    NOT NULL,"
                + "data_type INTEGER NOT NULL, "
                + "iuid INTEGER NOT NULL, "
                + "sid INTEGER NOT NULL, "
                + "name TEXT, "
                + "origin_time INTEGER, "
                + "receive_time INTEGER, "
                + "UNIQUE (_id, data_type, iuid) ON CONFLICT REPLACE"
                + ");", "createTables");

        // Runs after the tbl_chat_data_member CREATE for the same reason as the message indexes.
        for (String query : TBL_CHAT_DATA_MEMBER.CREATE_INDEX) {
            execSQL(db, query, "createTables");
        }

        // Call participants, one row per (_id, iuid) pair, replaced on repeat insert.
        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_chat_call_member ("
                + "_id INTEGER NOT NULL, "
                + "iuid INTEGER NOT NULL, "
                + "name TEXT, "
                + "join_time INTEGER, "
                + "UNIQUE (_id, iuid) ON CONFLICT REPLACE"
                + ");", "createTables");

        // Index statements for the call member table, run once that table exists.
        for (String query : TBL_CHAT_CALL_MEMBER.CREATE_INDEX) {
            execSQL(db, query, "createTables");
        }

        // Groups keyed by a caller-supplied integer id that is also the rowid. group_name is
        // required; pic_type and default_img_num default to 0.
        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_group ("
                + "_id INTEGER NOT NULL UNIQUE PRIMARY KEY, "
                + "sid INTEGER, "
                + "group_name TEXT NOT NULL, "
                + "group_message TEXT, "
                + "member_count INTEGER, "
                + "pic_type INTEGER DEFAULT 0, "
                + "thumbnail TEXT, "
                + "image TEXT, "
                + "default_img_num INTEGER DEFAULT 0, "
                + "owner_iuid INTEGER, "
                + "create_iuid INTEGER, "
                + "create_date INTEGER "
                + ");", "createTables");

        // Group members have no unique or primary key constraint, so unlike the other member
        // tables, inserting the same (_id, iuid) twice stores two rows.
        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_group_member ("
                + "_id INTEGER NOT NULL, "
                + "iuid INTEGER NOT NULL, "
                + "phone_no TEXT, "
                + "owner_flag INTEGER DEFAULT 0, "
                + "req_time INTEGER, "
                + "accept_time INTEGER, "
                + "exit_time INTEGER, "
                + "invite INTEGER DEFAULT 0, "
                + "banned INTEGER DEFAULT 0, "
                + "member_state INTEGER, "
                + "display_name TEXT, "
                + "accept_step INTEGER, "
                + "pic_type INTEGER DEFAULT 0, "
                + "thumbnail TEXT, "
                + "image TEXT, "
                + "default_img_num INTEGER DEFAULT 0 "
                + ");", "createTables");

        // Keyed by a caller-supplied integer id. e164_hash and e164 may be NULL here, unlike in
        // tbl_contact.
        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_unknown ("
                + "_id INTEGER NOT NULL UNIQUE PRIMARY KEY,"
                + "e164_hash TEXT,"
                + "e164 TEXT,"
                + "name TEXT,"
                + "status_message TEXT,"
                + "picture_type INTEGER,"
                + "profile_image_no INTEGER,"
                + "thumbNail TEXT,"
                + "image TEXT,"
                + "last_update_time INTEGER,"
                + "withdraw_flag INTEGER,"
                + "status INTEGER"
                + ");", "createTables");

        // nick_name, profile_index, pic_type and wall_type are required. The two default image
        // numbers and new_friend_count start at 0.
        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_profile ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "profile_index INTEGER NOT NULL,"
                + "nick_name TEXT NOT NULL,"
                + "status_message TEXT,"
                + "pic_type INTEGER NOT NULL,"
                + "image_url TEXT,"
                + "thumb_url TEXT,"
                + "default_img_num INTEGER DEFAULT 0,"
                + "wall_type INTEGER NOT NULL,"
                + "wallpaper TEXT,"
                + "default_wall_num INTEGER DEFAULT 0,"
                + "new_friend_count INTEGER DEFAULT 0"
                + ");", "createTables");

        // The emoticon package, content and history definitions must stay identical to the copies
        // in upgradeXTo5, upgradeXTo6 and upgradeXTo7, or new installs and upgraded databases will
        // end up with different emoticon tables.
        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_emoticon_package ("
                + "_id TEXT NOT NULL PRIMARY KEY,"
                + "name TEXT,"
                + "title TEXT,"
                + "title_uri TEXT,"
                + "thumbnail_path TEXT,"
                + "thumbnail_dim_path TEXT,"
                + "thumbnail_uri TEXT,"
                + "thumbnail_dim_uri TEXT,"
                + "package_uri TEXT,"
                + "version TEXT,"
                + "content_count INTEGER"
                + ");", "createTables");

        // Content items are identified by the (_id, cid) pair and replaced on repeat insert.
        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_emoticon_content ("
                + "_id TEXT NOT NULL,"
                + "cid TEXT NOT NULL,"
                + "name TEXT,"
                + "animated INTEGER,"
                + "thumbnail_path TEXT,"
                + "image_path TEXT,"
                + "audio_path TEXT,"
                + "thumbnail_uri TEXT,"
                + "image_uri TEXT,"
                + "audio_uri TEXT,"
                + "recent_time INTEGER,"
                + "UNIQUE (_id, cid) ON CONFLICT REPLACE"
                + ");", "createTables");

        // Keyed by a text id, with a second insert of the same id failing. incoming_time gets the
        // CURRENT_TIMESTAMP text default.
        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_emoticon_history ("
                + "_id TEXT NOT NULL UNIQUE PRIMARY KEY,"
                + "mime_type INTEGER NOT NULL, "
                + "outgoing INTEGER NOT NULL, "
                + "group_flag INTEGER NOT NULL, "
                + "sid INTEGER NOT NULL, "
                + "sender_id INTEGER NOT NULL, "
                + "sender_name TEXT, "
                + "sender_account TEXT, "
                + "incoming_time INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, "
                + "pid TEXT,"
                + "cid TEXT,"
                + "animated INTEGER,"
                + "_count INTEGER,"
                + "thumbnail_uri TEXT,"
                + "image_uri TEXT,"
                + "audio_uri TEXT"
                + ");", "createTables");

        // Read receipts, one row per (_id, iuid) pair and replaced on repeat insert, so only the
        // latest range_from/range_to pair is kept for each reader.
        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_chat_data_reader ("
                + "_id INTEGER NOT NULL, "
                + "iuid INTEGER NOT NULL, "
                + "origin_time INTEGER NOT NULL, "
                + "range_from INTEGER NOT NULL, "
                + "range_to INTEGER NOT NULL, "
                + "UNIQUE (_id, iuid) ON CONFLICT REPLACE"
                + ");", "createTables");

        // Runs after the reader table exists, like the other index loops.
        for (String query : TBL_CHAT_DATA_READER.CREATE_INDEX) {
            execSQL(db, query, "createTables");
        }
    }

    /**
     * Removes every table that createTables builds, plus the index sets from the same four holder
     * classes. DROP TABLE also removes that table's own indexes in SQLite.
     */
    private void dropTables(SQLiteDatabase db) {
        execSQL(db, "DROP TABLE IF EXISTS tbl_contact", "dropTables");
        execSQL(db, "DROP TABLE IF EXISTS tbl_chat_room", "dropTables");
        execSQL(db, "DROP TABLE IF EXISTS tbl_my_history", "dropTables");
        execSQL(db, "DROP TABLE IF EXISTS tbl_my_history_member", "dropTables");
        execSQL(db, "DROP TABLE IF EXISTS tbl_chat_room_member", "dropTables");
        execSQL(db, "DROP TABLE IF EXISTS tbl_chat_data", "dropTables");
        execSQL(db, "DROP TABLE IF EXISTS tbl_imdn", "dropTables");
        execSQL(db, "DROP TABLE IF EXISTS tbl_favorites", "dropTables");

        for (String query : TBL_CHAT_DATA.DROP_INDEX) {
            execSQL(db, query, "dropTables");
        }

        // Calls db.execSQL directly rather than the wrapper, so this statement and the drop of
        // tbl_chat_call_member below are not logged.
        db.execSQL("DROP TABLE IF EXISTS tbl_chat_data_member");

        for (String query : TBL_CHAT_DATA_MEMBER.DROP_INDEX) {
            execSQL(db, query, "dropTables");
        }

        db.execSQL("DROP TABLE IF EXISTS tbl_chat_call_member");

        for (String query : TBL_CHAT_CALL_MEMBER.DROP_INDEX) {
            execSQL(db, query, "dropTables");
        }

        execSQL(db, "DROP TABLE IF EXISTS tbl_group", "dropTables");
        execSQL(db, "DROP TABLE IF EXISTS tbl_group_member", "dropTables");

        execSQL(db, "DROP TABLE IF EXISTS tbl_unknown", "dropTables");

        execSQL(db, "DROP TABLE IF EXISTS tbl_profile", "dropTables");

        execSQL(db, "DROP TABLE IF EXISTS tbl_emoticon_package", "dropTables");
        execSQL(db, "DROP TABLE IF EXISTS tbl_emoticon_content", "dropTables");
        execSQL(db, "DROP TABLE IF EXISTS tbl_emoticon_history", "dropTables");

        execSQL(db, "DROP TABLE IF EXISTS tbl_chat_data_reader", "dropTables");

        for (String query : TBL_CHAT_DATA_READER.DROP_INDEX) {
            execSQL(db, query, "dropTables");
        }
    }

    /**
     * Single point through which statements run, so each one is logged with its caller label f
     * before it runs. SQL errors are not caught here: the SQLException propagates to onCreate or
     * onUpgrade, and that aborts their transaction.
     */
    private void execSQL(SQLiteDatabase db, String sql, String f) {
        Log.d(TAG, "execSQL() - f: " + f + ", query: " + sql);

        db.execSQL(sql);
    }

    /**
     * ver1 to ver2
     */
    public void upgradeXTo2(SQLiteDatabase db) {
        Log.d(TAG, "upgradeXTo2()");

        for (String query : TBL_CHAT_DATA.ALTER_VER_2) {
            execSQL(db, query, "upgradeXTo2");
        }
    }

    /**
     * ver2 to ver3
     */
    public void upgradeXTo3(SQLiteDatabase db) {
        Log.d(TAG, "upgradeXTo3()");

        for (String query : TBL_CHAT_ROOM_MEMBER.ALTER_VER_3) {
            execSQL(db, query, "upgradeXTo3");
        }
    }

    /**
     * ver3 to ver4
     */
    public void upgradeXTo4(SQLiteDatabase db) {
        Log.d(TAG, "upgradeXTo4()");

        for (String query : TBL_UNKNOWN.ALTER_VER_4) {
            execSQL(db, query, "upgradeXTo4");
        }
    }

    /**
     * ver4 to ver5
     */
    public void upgradeXTo5(SQLiteDatabase db) {
        Log.d(TAG, "upgradeXTo5()");
        // The drops come first, so the following IF NOT EXISTS creates always find no table and
        // always build new ones.
        execSQL(db, "DROP TABLE IF EXISTS tbl_emoticon_package", "upgradeXTo5");
        execSQL(db, "DROP TABLE IF EXISTS tbl_emoticon_content", "upgradeXTo5");
        execSQL(db, "DROP TABLE IF EXISTS tbl_emoticon_history", "upgradeXTo5");

        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_emoticon_package ("
                + "_id TEXT NOT NULL PRIMARY KEY,"
                + "name TEXT,"
                + "title TEXT,"
                + "title_uri TEXT,"
                + "thumbnail_path TEXT,"
                + "thumbnail_dim_path TEXT,"
                + "thumbnail_uri TEXT,"
                + "thumbnail_dim_uri TEXT,"
                + "package_uri TEXT,"
                + "version TEXT,"
                + "content_count INTEGER"
                + ");", "createTables/upgradeXTo5");

        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_emoticon_content ("
                + "_id TEXT NOT NULL,"
                + "cid TEXT NOT NULL,"
                + "name TEXT,"
                + "animated INTEGER,"
                + "thumbnail_path TEXT,"
                + "image_path TEXT,"
                + "audio_path TEXT,"
                + "thumbnail_uri TEXT,"
                + "image_uri TEXT,"
                + "audio_uri TEXT,"
                + "recent_time INTEGER,"
                + "UNIQUE (_id, cid) ON CONFLICT REPLACE"
                + ");", "createTables/upgradeXTo5");

        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_emoticon_history ("
                + "_id TEXT NOT NULL UNIQUE PRIMARY KEY,"
                + "mime_type INTEGER NOT NULL, "
                + "outgoing INTEGER NOT NULL, "
                + "group_flag INTEGER NOT NULL, "
                + "sid INTEGER NOT NULL, "
                + "sender_id INTEGER NOT NULL, "
                + "sender_name TEXT, "
                + "sender_account TEXT, "
                + "incoming_time INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, "
                + "pid TEXT,"
                + "cid TEXT,"
                + "animated INTEGER,"
                + "_count INTEGER,"
                + "thumbnail_uri TEXT,"
                + "image_uri TEXT,"
                + "audio_uri TEXT"
                + ");", "createTables/upgradeXTo5");
    }

    /**
     * ver5 to ver6
     */
    public void upgradeXTo6(SQLiteDatabase db) {
        Log.d(TAG, "upgradeXTo6()");
        // Dropping first means the CREATE statements below build the current column set even when
        // a table from an earlier step exists.
        execSQL(db, "DROP TABLE IF EXISTS tbl_emoticon_package", "upgradeXTo6");
        execSQL(db, "DROP TABLE IF EXISTS tbl_emoticon_content", "upgradeXTo6");
        execSQL(db, "DROP TABLE IF EXISTS tbl_emoticon_history", "upgradeXTo6");

        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_emoticon_package ("
                + "_id TEXT NOT NULL PRIMARY KEY,"
                + "name TEXT,"
                + "title TEXT,"
                + "title_uri TEXT,"
                + "thumbnail_path TEXT,"
                + "thumbnail_dim_path TEXT,"
                + "thumbnail_uri TEXT,"
                + "thumbnail_dim_uri TEXT,"
                + "package_uri TEXT,"
                + "version TEXT,"
                + "content_count INTEGER"
                + ");", "createTables/upgradeXTo6");

        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_emoticon_content ("
                + "_id TEXT NOT NULL,"
                + "cid TEXT NOT NULL,"
                + "name TEXT,"
                + "animated INTEGER,"
                + "thumbnail_path TEXT,"
                + "image_path TEXT,"
                + "audio_path TEXT,"
                + "thumbnail_uri TEXT,"
                + "image_uri TEXT,"
                + "audio_uri TEXT,"
                + "recent_time INTEGER,"
                + "UNIQUE (_id, cid) ON CONFLICT REPLACE"
                + ");", "createTables/upgradeXTo6");

        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_emoticon_history ("
                + "_id TEXT NOT NULL UNIQUE PRIMARY KEY,"
                + "mime_type INTEGER NOT NULL, "
                + "outgoing INTEGER NOT NULL, "
                + "group_flag INTEGER NOT NULL, "
                + "sid INTEGER NOT NULL, "
                + "sender_id INTEGER NOT NULL, "
                + "sender_name TEXT, "
                + "sender_account TEXT, "
                + "incoming_time INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, "
                + "pid TEXT,"
                + "cid TEXT,"
                + "animated INTEGER,"
                + "_count INTEGER,"
                + "thumbnail_uri TEXT,"
                + "image_uri TEXT,"
                + "audio_uri TEXT"
                + ");", "createTables/upgradeXTo6");
    }

    /**
     * ver6 to ver7
     */
    public void upgradeXTo7(SQLiteDatabase db) {
        Log.d(TAG, "upgradeXTo7()");

        // As in the earlier steps, the drops come before the creates so that IF NOT EXISTS never
        // keeps an old emoticon table.
        execSQL(db, "DROP TABLE IF EXISTS tbl_emoticon_package", "upgradeXTo7");
        execSQL(db, "DROP TABLE IF EXISTS tbl_emoticon_content", "upgradeXTo7");
        execSQL(db, "DROP TABLE IF EXISTS tbl_emoticon_history", "upgradeXTo7");

        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_emoticon_package ("
                + "_id TEXT NOT NULL PRIMARY KEY,"
                + "name TEXT,"
                + "title TEXT,"
                + "title_uri TEXT,"
                + "thumbnail_path TEXT,"
                + "thumbnail_dim_path TEXT,"
                + "thumbnail_uri TEXT,"
                + "thumbnail_dim_uri TEXT,"
                + "package_uri TEXT,"
                + "version TEXT,"
                + "content_count INTEGER"
                + ");", "createTables/upgradeXTo7");

        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_emoticon_content ("
                + "_id TEXT NOT NULL,"
                + "cid TEXT NOT NULL,"
                + "name TEXT,"
                + "animated INTEGER,"
                + "thumbnail_path TEXT,"
                + "image_path TEXT,"
                + "audio_path TEXT,"
                + "thumbnail_uri TEXT,"
                + "image_uri TEXT,"
                + "audio_uri TEXT,"
                + "recent_time INTEGER,"
                + "UNIQUE (_id, cid) ON CONFLICT REPLACE"
                + ");", "createTables/upgradeXTo7");

        execSQL(db, "CREATE TABLE IF NOT EXISTS tbl_emoticon_history ("
                + "_id TEXT NOT NULL UNIQUE PRIMARY KEY,"
                + "mime_type INTEGER NOT NULL, "
                + "outgoing INTEGER NOT NULL, "
                + "group_flag INTEGER NOT NULL, "
                + "sid INTEGER NOT NULL, "
                + "sender_id INTEGER NOT NULL, "
                + "sender_name TEXT, "
                + "sender_account TEXT, "
                + "incoming_time INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, "
                + "pid TEXT,"
                + "cid TEXT,"
                + "animated INTEGER,"
                + "_count INTEGER,"
                + "thumbnail_uri TEXT,"
                + "image_uri TEXT,"
                + "audio_uri TEXT"
                + ");", "createTables/upgradeXTo7");
    }
}
