/*
 * Copies the database file from assets into the app's database folder when no copy exists yet,
 * then opens it read-only and turns table rows into beans. Each query method opens its own
 * connection through openDatabase and closes it with its cursor in try-with-resources, so no
 * connection outlives a call. Each call returns a new list in the order SQLite yields the rows,
 * and an empty table gives an empty list.
 */
package oil.wlb.tyb.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import oil.wlb.tyb.bean.PinpaiList;
import oil.wlb.tyb.bean.ZhanhuiList;

/** Opens the database shipped in assets (tables exhibition and brand), copied on first use. */
public class SQLdm {

    private static final String DB_NAME = "oil.db";

    /**
     * Every call opens a new connection; the caller owns it and must close it.
     */
    public SQLiteDatabase openDatabase(Context context) {
        File db = context.getDatabasePath(DB_NAME);
        // Once the file exists the copy is skipped for good, so a newer asset never reaches an
        // install that already has oil.db.
        if (!db.exists()) {
            // The copy goes to a .tmp file and is renamed only after it completes, so a copy cut
            // short never leaves a partial oil.db that the exists check would then accept.
            File tmp = new File(db.getPath() + ".tmp");
            // The database folder may not exist yet on a fresh install, so it is created before
            // the temporary file is written.
            tmp.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(DB_NAME);
                 OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                // A missing or unreadable asset becomes an unchecked exception, so exhibitions and
                // brands fail loudly rather than return an empty list.
                throw new IllegalStateException("cannot copy " + DB_NAME, e);
            }
            tmp.renameTo(db);
        }
        // Read-only, so any write through this connection fails and the copied file stays as
        // shipped.
        return SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /** Every row of the exhibition table. */
    public List<ZhanhuiList> exhibitions(Context context) {
        List<ZhanhuiList> list = new ArrayList<>();
        // The cursor closes first, then the database, and only after every row has been copied
        // into a bean, so the returned list does not depend on either.
        try (SQLiteDatabase db = openDatabase(context); Cursor c = db.rawQuery("select * from exhibition", null)) {
            while (c.moveToNext()) {
                ZhanhuiList bean = new ZhanhuiList();
                // getColumnIndex looks up each name again on every row and gives -1 for a name the
                // table lacks, so these names must match the exhibition table's columns.
                bean.setId(c.getInt(c.getColumnIndex("id")));
                bean.setTitle(c.getString(c.getColumnIndex("title")));
                bean.setTime(c.getString(c.getColumnIndex("time")));
                bean.setDesc(c.getString(c.getColumnIndex("desc")));
                bean.setAddress(c.getString(c.getColumnIndex("address")));
                bean.setCover(c.getString(c.getColumnIndex("cover")));
                bean.setCity(c.getString(c.getColumnIndex("city")));
                bean.setName(c.getString(c.getColumnIndex("name")));
                bean.setSponsor(c.getString(c.getColumnIndex("sponsor")));
                bean.setPhone(c.getString(c.getColumnIndex("phone")));
                list.add(bean);
            }
        }
        return list;
    }

    /** Every row of the brand table. */
    public List<PinpaiList> brands(Context context) {
        List<PinpaiList> list = new ArrayList<>();
        try (SQLiteDatabase db = openDatabase(context); Cursor c = db.rawQuery("select * from brand", null)) {
            while (c.moveToNext()) {
                PinpaiList bean = new PinpaiList();
                // Same pattern as exhibitions, with the brand table's columns; url and tel are
                // kept as raw text.
                bean.setId(c.getInt(c.getColumnIndex("id")));
                bean.setTitle(c.getString(c.getColumnIndex("title")));
                bean.setDesc(c.getString(c.getColumnIndex("desc")));
                bean.setAddress(c.getString(c.getColumnIndex("address")));
                bean.setCover(c.getString(c.getColumnIndex("cover")));
                bean.setUrl(c.getString(c.getColumnIndex("url")));
                bean.setTel(c.getString(c.getColumnIndex("tel")));
                bean.setCompany(c.getString(c.getColumnIndex("company")));
                list.add(bean);
            }
        }
        return list;
    }
}
