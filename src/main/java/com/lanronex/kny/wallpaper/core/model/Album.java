package com.lanronex.kny.wallpaper.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An album of photos: its id (the database's album column), its name and its featured thumbnail.
 * Parcelable so the screens can pass it in a Bundle or an Intent extra.
 */
public class Album implements Parcelable {
  private String id;
  private String name;
  private String featuredPhotoUrl;

  public Album(String id, String name, String featuredPhotoUrl) {
    this.id = id;
    this.name = name;
    this.featuredPhotoUrl = featuredPhotoUrl;
  }

  protected Album(Parcel in) {
    id = in.readString();
    name = in.readString();
    featuredPhotoUrl = in.readString();
  }

  public static final Creator<Album> CREATOR = new Creator<Album>() {
    @Override
    public Album createFromParcel(Parcel in) {
      return new Album(in);
    }

    @Override
    public Album[] newArray(int size) {
      return new Album[size];
    }
  };

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getFeaturedPhotoUrl() {
    return featuredPhotoUrl;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(name);
    dest.writeString(featuredPhotoUrl);
  }
}
