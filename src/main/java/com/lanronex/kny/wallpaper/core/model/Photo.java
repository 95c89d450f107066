package com.lanronex.kny.wallpaper.core.model;

/**
 * One photo row: created date (yyyy-MM-dd text), thumbnail url, full-size path and album. The
 * setters return this so they can be chained.
 */
public class Photo {
  private String created;
  private String thumbnail;
  private String path;
  private String album;

  public Photo() {
  }

  public String getCreated() {
    return created;
  }

  public Photo setCreated(String created) {
    this.created = created;
    return this;
  }

  public String getThumbnail() {
    return thumbnail;
  }

  public Photo setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
    return this;
  }

  public String getPath() {
    return path;
  }

  public Photo setPath(String path) {
    this.path = path;
    return this;
  }

  public String getAlbum() {
    return album;
  }

  public Photo setAlbum(String album) {
    this.album = album;
    return this;
  }
}
