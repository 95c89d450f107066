// Stand-in for the ad waterfall library (com.otaku.ad.waterfall), which no registry serves here.
package com.otaku.ad.waterfall.listener;

/**
 * Told how a popup ad ended.
 */
public interface PopupAdsListener {
  void OnShowFail();

  void OnClose();
}
