/*
 * Plain mutable holder for a link string, a target string and an on/off flag. Each setter returns
 * the same instance so updates can be chained, and the no-argument constructor leaves both strings
 * null and the flag false.
 */
package com.lanronex.kny.wallpaper.config.youtube;

public class Youtube {
  private String link;
  private String target;
  private boolean enable;

  public Youtube() {
  }

  public Youtube(String link, String target, boolean enable) {
    this.link = link;
    this.target = target;
    this.enable = enable;
  }

  public String getLink() {
    return link;
  }

  public String getTarget() {
    return target;
  }

  public boolean isEnable() {
    return enable;
  }

  public Youtube setEnable(boolean enable) {
    this.enable = enable;
    return this;
  }

  public Youtube setLink(String link) {
    this.link = link;
    return this;
  }

  public Youtube setTarget(String target) {
    this.target = target;
    return this;
  }
}
