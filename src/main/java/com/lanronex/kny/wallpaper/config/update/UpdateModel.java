/*
 * Mutable holder for an enable flag, a long version code, a version name string, a title and a
 * message. Each setter returns the same instance so calls can be chained, and the only constructor
 * takes all five values.
 */
package com.lanronex.kny.wallpaper.config.update;

public class UpdateModel {
  private boolean enable;
  /**
   * The number is kept apart from the versionName string, and nothing here keeps the two in
   * agreement, so a caller that changes one must change the other itself.
   */
  private long versionCode;
  private String versionName;
  private String title;
  private String message;

  public UpdateModel(boolean enable, long versionCode, String versionName, String title,
      String message) {
    this.enable = enable;
    this.versionCode = versionCode;
    this.versionName = versionName;
    this.title = title;
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  public String getTitle() {
    return title;
  }

  public long getVersionCode() {
    return versionCode;
  }

  public String getVersionName() {
    return versionName;
  }

  public boolean isEnable() {
    return enable;
  }

  public UpdateModel setEnable(boolean enable) {
    this.enable = enable;
    return this;
  }

  public UpdateModel setMessage(String message) {
    this.message = message;
    return this;
  }

  public UpdateModel setTitle(String title) {
    this.title = title;
    return this;
  }

  public UpdateModel setVersionCode(long versionCode) {
    this.versionCode = versionCode;
    return this;
  }

  public UpdateModel setVersionName(String versionName) {
    this.versionName = versionName;
    return this;
  }
}
