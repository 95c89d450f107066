package com.lanronex.kny.wallpaper.util;

/**
 * What CopyFileAsynctask makes of a file; each kind names the file it writes (the extension is
 * added from the image's type).
 */
public enum CopyType {
  COPY_TEMP_FILE("temp_photo");

  final String fileName;

  CopyType(String fileName) {
    this.fileName = fileName;
  }
}
