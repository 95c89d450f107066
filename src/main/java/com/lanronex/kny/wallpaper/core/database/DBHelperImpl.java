/*
 * Keeps photo and favourite records in an SQLite file that is copied from the app's assets on
 * first run, not built by onCreate. tb_photos rows are filtered by album id, deduplicated by the
 * thumb column and read back through Protector.a. tb_favourite values go through Protector.b on
 * write and Protector.a on read. Dates are stored as yyyy-MM-dd strings. shuffleDB redates some
 * old rows to today, which makes them sort first and makes checkHaveNewPhoto report true.
 * createdatabase must run before any query.
 */
package com.lanronex.kny.wallpaper.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanronex.kny.wallpaper.config.ConfigManager;
import com.lanronex.kny.wallpaper.core.model.Album;
import com.lanronex.kny.wallpaper.core.model.Photo;
import com.lanronex.kny.wallpaper.protect.Protector;
import com.lanronex.kny.wallpaper.util.LogDebug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class DBHelperImpl extends SQLiteOpenHelper {

  /**
   * The same name serves both as the asset file to copy and as the database that SQLiteOpenHelper
   * opens.
   */
  public static final String DB_NAME = "demon.db";
  /**
   * The app's databases directory, taken from the context in the constructor so the copy lands
   * where SQLiteOpenHelper opens DB_NAME.
   */
  private static String DB_PATH = "/data/data/com.lanronex.kny.wallpaper/databases/";
  public static final String TABLE_PHOTO = "tb_photos";
  public static final String TABLE_FAVOURITE = "tb_favourite";

  private final String TAG = DBHelperImpl.class.getName();

  private Context mContext;

  /**
   * Column names are shared by both tables, and the table definitions themselves come from the
   * bundled file.
   */
  private final String KEY_CREATED = "created";
  private final String KEY_THUMBNAIL = "thumb";
  private final String KEY_PATH = "opath";
  private final String KEY_ALBUM = "album";

  public DBHelperImpl(Context context) {
    // The version is 1, and onUpgrade has no effect even if this number is raised.
    super(context, DB_NAME, null, 1);
    this.mContext = context;
    DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
  }

  /**
   * Fetches the album's rows newest first and compares only the first row's created string with
   * today's date in the same yyyy-MM-dd form. An exact match means the album has a row dated
   * today. A query error is logged and reported as false.
   */
  private boolean checkHaveNewPhotoInAlbum(Album album) {
    SQLiteDatabase db = getReadableDatabase();

    try {
      Cursor c =
          db.query(TABLE_PHOTO, null, KEY_ALBUM + "=?", new String[] { album.getId() }, null,
              null, KEY_CREATED + " DESC", null);

      if (c != null && c.getCount() > 0) {
        if (c.moveToFirst()) {
          String timestamp = c.getString(c.getColumnIndex(KEY_CREATED));
          SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
          Date currentDate = new Date();

          if (timestamp.equalsIgnoreCase(format.format(currentDate))){
            c.close();
            return true;
          }
        }
        c.close();
      }
    }
    catch (Exception e) {
      LogDebug.e(TAG, "checkHaveNewPhotoInAlbum "+e.getMessage());
    }

    return false;
  }

  /**
   * Only tests whether the file exists at DB_PATH; it does not open the file or check its
   * contents.
   */
  private boolean checkdatabase() {
    boolean checkdb = false;
    try {
      String myPath = DB_PATH + DB_NAME;
      File dbfile = new File(myPath);
      checkdb = dbfile.exists();
    } catch (SQLiteException e) {
      LogDebug.e(TAG, "Database doesn't exist");
    }
    return checkdb;
  }

  /**
   * Streams the asset into DB_PATH in 1024-byte chunks and overwrites any file already there. The
   * loop stops once read returns 0 or less.
   */
  private void copydatabase() throws IOException {
    //Open your local db as the input stream
    InputStream myinput = mContext.getAssets().open(DB_NAME);
    // Path to the just created empty db
    String outfilename = DB_PATH + DB_NAME;
    //Open the empty db as the output stream
    OutputStream myoutput = new FileOutputStream(outfilename);
    // transfer bytes from the inputfile to the outputfile
    byte[] buffer = new byte[1024];
    int length;
    while ((length = myinput.read(buffer)) > 0) {
      myoutput.write(buffer, 0, length);
    }

    //Close the streams
    myoutput.flush();
    myoutput.close();
    myinput.close();
  }

  /**
   * Matches on the thumb column exactly as given, with no Protector call. Any error is logged and
   * treated as not existing.
   */
  private boolean isPhotoExist(Photo photo) {
    SQLiteDatabase db = null;
    Cursor c = null;
    try {
      db = this.getReadableDatabase();
      c = db.query(TABLE_PHOTO, null, KEY_THUMBNAIL + "=?", new String[] { photo.getThumbnail() },
          null, null, null, null);

      if (db.isOpen() && c != null && c.getCount() > 0) {
        c.close();
        return true;
      }
      c.close();
    }
    catch (Exception e) {
      LogDebug.e(TAG, "isPhotoExist "+e.getMessage());
    }

    return false;
  }

  /**
   * Takes up to loop rows of the album with the oldest created values and rewrites each one,
   * matched by thumbnail, with today's date. For example, with loop 5 and 12 rows, the 5 oldest
   * become dated today, so they now sort first in getPhotosByAlbum and checkHaveNewPhotoInAlbum
   * returns true.
   */
  private void shuffleAlbum(final Album album, int loop) {
    SQLiteDatabase db = getReadableDatabase();

    try {
      Cursor c =
          db.query(TABLE_PHOTO, null, KEY_ALBUM + "=?", new String[] { album.getId() }, null, null,
              KEY_CREATED + " ASC", String.valueOf(loop));

      if (c != null && c.getCount() > 0) {
        if (c.moveToFirst()) {
          do {
            String timeStamp = c.getString(c.getColumnIndex(KEY_CREATED));
            String thumbnail = c.getString(c.getColumnIndex(KEY_THUMBNAIL));
            String oPath = c.getString(c.getColumnIndex(KEY_PATH));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String today = format.format(new Date());

            // The album is set to the id, the same value the query filtered on, so updatePhoto
            // writes that value back unchanged.
            Photo photo = new Photo().setCreated(today)
                .setThumbnail(thumbnail)
                .setPath(oPath)
                .setAlbum(album.getId());

            LogDebug.d(TAG, "shuffleAlbum: "+album.getName()+" "+thumbnail+" "+timeStamp);
            updatePhoto(photo);
          }
          while (c.moveToNext());
        }
        c.close();
      }
    }
    catch (Exception e) {
      LogDebug.e(TAG, "getPhotosByAlbum "+e.getMessage());
    }
  }

  /**
   * Checks albums in the order ConfigManager returns them and stops at the first one with a row
   * dated today. Returns false when there are no albums.
   */
  protected boolean checkHaveNewPhoto() {
    boolean result = false;
    for (Album album : ConfigManager.getInstance().getAlbums()) {
      if (checkHaveNewPhotoInAlbum(album)){
        result = true;
        break;
      }
    }

    return result;
  }

  /**
   * Counts by running a full query and reading the cursor's size, and returns 0 when the query
   * fails.
   */
  protected long countPhotosInAlbum(String albumId) {
    SQLiteDatabase db = getReadableDatabase();

    try {
      Cursor c =
          db.query(TABLE_PHOTO, null, KEY_ALBUM + "=?", new String[] { albumId }, null, null, null,
              null);

      if (c != null) {
        long count = c.getCount();
        c.close();
        return count;
      }
    }
    catch (Exception e) {
      LogDebug.e(TAG, "countPhotosInAlbum "+e.getMessage());
    }
    return 0;
  }

  /**
   * Left empty because the tables arrive in the copied asset file rather than from SQL run here.
   */
  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {

  }

  /**
   * When the file is missing, getReadableDatabase first creates an empty database at that path and
   * close releases it, then copydatabase writes the asset over it. A copy failure is rethrown as
   * an Error, which handlers that catch Exception will not intercept.
   */
  protected void createdatabase() {
    LogDebug.d(TAG, "createdatabase");

    boolean dbexist = checkdatabase();
    if (!dbexist) {
      this.getReadableDatabase();
      this.close();
      try {
        copydatabase();
      }
      catch (IOException e) {
        throw new Error("Error copying database");
      }
    }
  }

  /**
   * kind selects rows: 2 gives only album "trlive", 1 gives every other album, and
   * any other value gives all rows. Rows come newest first.
   */
  protected ArrayList<Photo> getFavouriteList(int kind) {
    ArrayList<Photo> res = new ArrayList<>();
    Cursor c;

    try {
      SQLiteDatabase db = getReadableDatabase();

      if (kind == 2) {
        c = db.query(TABLE_FAVOURITE, null, KEY_ALBUM + "=?", new String[] { "trlive" }, null,
            null, KEY_CREATED + " DESC", null);
      } else {
        if (kind == 1) {
          c = db.query(TABLE_FAVOURITE, null, KEY_ALBUM + "!=?", new String[] { "trlive" }, null,
              null, KEY_CREATED + " DESC", null);
        } else {
          c = db.query(TABLE_FAVOURITE, null, null, null, null, null, KEY_CREATED + " DESC");
        }
      }

      // The thumb and path values are read back through Protector.a, while created and album are
      // returned unchanged. No matching rows, or any error, gives an empty list.
      if (db.isOpen() && c != null && c.getCount() > 0) {
        if (c.moveToFirst()) {
          do {
            String timeStamp = c.getString(c.getColumnIndex(KEY_CREATED));
            String thumbnail = Protector.a(c.getString(c.getColumnIndex(KEY_THUMBNAIL)));
            String oPath = Protector.a(c.getString(c.getColumnIndex(KEY_PATH)));
            String album = c.getString(c.getColumnIndex(KEY_ALBUM));

            Photo photo = new Photo().setCreated(timeStamp)
                .setThumbnail(thumbnail)
                .setPath(oPath)
                .setAlbum(album);

            res.add(photo);
          }
          while (c.moveToNext());
        }
        c.close();
      }
    }
    catch (Exception e) {
      LogDebug.e(TAG, "getFavouriteList"+e.getMessage());
    }

    return res;
  }

  /**
   * Synchronized on this helper. Rows come newest first, thumb and path pass through Protector.a,
   * and each returned Photo carries the album's name rather than the id the rows were filtered by.
   */
  protected synchronized ArrayList<Photo> getPhotosByAlbum(Album album) {
    ArrayList<Photo> result = new ArrayList<>();

    SQLiteDatabase db = getReadableDatabase();
    try {
      Cursor c =
          db.query(TABLE_PHOTO, null, KEY_ALBUM + "=?", new String[] { album.getId() }, null, null,
              KEY_CREATED + " DESC", null);

      if (c != null && c.getCount() > 0) {
        if (c.moveToFirst()) {
          do {
            String timeStamp = c.getString(c.getColumnIndex(KEY_CREATED));
            String thumbnail = c.getString(c.getColumnIndex(KEY_THUMBNAIL));
            String oPath = c.getString(c.getColumnIndex(KEY_PATH));

            Photo photo = new Photo().setCreated(timeStamp)
                .setThumbnail(Protector.a(thumbnail))
                .setPath(Protector.a(oPath))
                .setAlbum(album.getName());

            result.add(photo);
          }
          while (c.moveToNext());
        }
        c.close();
      }
    }
    catch (Exception e) {
      LogDebug.e(TAG, "getPhotosByAlbum "+e.getMessage());
    }

    return result;
  }

  /**
   * Overwrites the caller's photo with today's created date before writing. Under
   * CONFLICT_REPLACE, a row that would break a uniqueness constraint is deleted and replaced
   * rather than failing the insert. Returns the new row id, or -1 on error.
   */
  protected long insertFavourite(Photo photo) {
    SQLiteDatabase db = getWritableDatabase();

    ContentValues cv = new ContentValues();

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    photo.setCreated(format.format(new Date()));

    cv.put(KEY_CREATED, photo.getCreated());
    cv.put(KEY_THUMBNAIL, Protector.b(photo.getThumbnail()));
    cv.put(KEY_PATH, Protector.b(photo.getPath()));
    cv.put(KEY_ALBUM, photo.getAlbum());

    return db.insertWithOnConflict(TABLE_FAVOURITE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
  }

  /**
   * Writes the values as given, with no Protector call, and only when no row has the same thumb.
   * Returns -1 when the photo already exists or the insert fails, otherwise the new row id.
   */
  protected long insertPhoto(Photo photo) {
    long result = -1;
    ContentValues cv = new ContentValues();
    cv.put(KEY_CREATED, photo.getCreated());
    cv.put(KEY_THUMBNAIL, photo.getThumbnail());
    cv.put(KEY_PATH, photo.getPath());
    cv.put(KEY_ALBUM, photo.getAlbum());

    if (!isPhotoExist(photo)) {
      LogDebug.i(TAG, "insert photo");
      result = getWritableDatabase().insert(TABLE_PHOTO, null, cv);
    }
    else {
      LogDebug.i(TAG, "exist photo");
    }
    return result;
  }

  /**
   * Applies Protector.b to the argument, as insertFavourite does before storing, and returns true
   * when at least one row matches.
   */
  protected synchronized boolean isFavourite(String thumbnail) {
    try {
      SQLiteDatabase db = getReadableDatabase();
      Cursor c = db.query(TABLE_FAVOURITE, null, KEY_THUMBNAIL + "=?",
          new String[] { Protector.b(thumbnail) },
          null, null, null, null);
      if (db.isOpen()) {
        if (c != null && c.getCount() > 0) {
          if (c.moveToFirst()) {
            c.close();
            return true;
          }
        }
      }
      c.close();
    } catch (Exception e) {
      LogDebug.e(TAG, "isFavourite: "+e.getMessage());
    }

    return false;
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    // Calls the empty onCreate, so a version bump leaves the existing file untouched.
    onCreate(sqLiteDatabase);
  }

  /**
   * Deletes every favourite whose stored thumb equals Protector.b of the given thumbnail and
   * returns how many rows were removed.
   */
  protected long removeFavourite(Photo photo) {
    return getWritableDatabase().delete(TABLE_FAVOURITE, KEY_THUMBNAIL + " = ?",
        new String[] { Protector.b(photo.getThumbnail()) });
  }

  protected void shuffleDB() {
    for (Album album : ConfigManager.getInstance().getAlbums()) {
      // nextInt(4)+4 yields a value from 4 to 7, picked anew for each album, so each album has up
      // to that many of its oldest rows redated.
      shuffleAlbum(album, new Random().nextInt(4) + 4);
    }
  }

  /**
   * Updates every row whose thumb equals the photo's thumbnail, rewriting all four columns, and
   * returns the number of rows changed.
   */
  protected long updatePhoto(Photo photo) {
    ContentValues cv = new ContentValues();
    cv.put(KEY_CREATED, photo.getCreated());
    cv.put(KEY_THUMBNAIL, photo.getThumbnail());
    cv.put(KEY_PATH, photo.getPath());
    cv.put(KEY_ALBUM, photo.getAlbum());

    long result = getWritableDatabase().update(TABLE_PHOTO, cv, KEY_THUMBNAIL + "=?", new String[]{photo.getThumbnail()});
    LogDebug.d(TAG, "updatePhoto_:"+result+" "+photo.getThumbnail()+" "+photo.getCreated());
    return result;
  }
}
