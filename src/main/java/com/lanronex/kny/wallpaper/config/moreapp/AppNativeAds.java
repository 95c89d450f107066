/*
 * Mutable record of seven values for one app entry: a title, a text, two image URLs, a package
 * name, a star value and a user count. Each setter returns the same instance so values can be
 * chained after the no-argument constructor, which leaves the strings null and both numbers zero.
 */
package com.lanronex.kny.wallpaper.config.moreapp;

public class AppNativeAds {
  private String title;
  private String text;
  private String iconUrl;
  private String mainImageUrl;
  private String packageName;
  private double stars;
  /**
   * A long, so counts beyond the int range are stored without overflow.
   */
  private long numberOfUser;

  public AppNativeAds() {
  }

  /**
   * Parameters follow the field order, and most of them are Strings, so passing two of them in
   * swapped positions would still compile.
   */
  public AppNativeAds(String title, String text, String iconUrl, String mainImageUrl,
      String packageName, double stars, long numberOfUser) {
    this.title = title;
    this.text = text;
    this.iconUrl = iconUrl;
    this.mainImageUrl = mainImageUrl;
    this.packageName = packageName;
    this.stars = stars;
    this.numberOfUser = numberOfUser;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public String getMainImageUrl() {
    return mainImageUrl;
  }

  public long getNumberOfUser() {
    return numberOfUser;
  }

  public String getPackageName() {
    return packageName;
  }

  public double getStars() {
    return stars;
  }

  public String getText() {
    return text;
  }

  public String getTitle() {
    return title;
  }

  public AppNativeAds setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
    return this;
  }

  public AppNativeAds setMainImageUrl(String mainImageUrl) {
    this.mainImageUrl = mainImageUrl;
    return this;
  }

  public AppNativeAds setNumberOfUser(long numberOfUser) {
    this.numberOfUser = numberOfUser;
    return this;
  }

  public AppNativeAds setPackageName(String packageName) {
    this.packageName = packageName;
    return this;
  }

  public AppNativeAds setStars(double stars) {
    this.stars = stars;
    return this;
  }

  public AppNativeAds setText(String text) {
    this.text = text;
    return this;
  }

  public AppNativeAds setTitle(String title) {
    this.title = title;
    return this;
  }
}
