/*
 * Singleton that forwards every database call to a single DBHelperImpl delegate. initDatabase must
 * run before any other instance method, because until then the delegate field is null and each
 * forwarding call would throw a NullPointerException.
 */
package com.lanronex.kny.wallpaper.core.database;

import android.content.Context;

import com.lanronex.kny.wallpaper.core.model.Album;
import com.lanronex.kny.wallpaper.core.model.Photo;

import java.util.ArrayList;

public class DBHelper {
  private static DBHelper instance;
  private DBHelperImpl dbHelper;
  private final String TAG = "DBHelper";

  private DBHelper() {
  }

  /**
   * Synchronized so that two threads racing on first use cannot each create an instance.
   */
  public static synchronized DBHelper getInstance() {
    if (instance == null) {
      instance = new DBHelper();
    }
    return instance;
  }

  public boolean checkHaveNewPhoto() {
    return dbHelper.checkHaveNewPhoto();
  }

  public long countPhotosInAlbum(String albumId) {
    return dbHelper.countPhotosInAlbum(albumId);
  }

  public ArrayList<Photo> getAlbumPhotoList(Album album) {
    return dbHelper.getPhotosByAlbum(album);
  }

  public ArrayList<Photo> getFavouriteList(int kind) {
    return dbHelper.getFavouriteList(kind);
  }

  /**
   * Each call builds a fresh delegate, and it copies the bundled database file only when no file
   * exists on disk yet.
   */
  public void initDatabase(Context context) {
    dbHelper = new DBHelperImpl(context);
    dbHelper.createdatabase();
  }

  public long insertFavourite(Photo photo) {
    return dbHelper.insertFavourite(photo);
  }

  public long insertPhoto(Photo photo) {
    return dbHelper.insertPhoto(photo);
  }

  public boolean isFavourite(String thumbnail) {
    return dbHelper.isFavourite(thumbnail);
  }

  public long removeFavourite(Photo photo) {
    return dbHelper.removeFavourite(photo);
  }

  public void shuffleDB() {
    dbHelper.shuffleDB();
  }
}
