// Stand-in for the ad waterfall library (com.otaku.ad.waterfall), which no registry serves here.
package com.otaku.ad.waterfall.model;

/**
 * One ad network's ids.
 */
public class AdModel {
  private final String name;
  private final String appId;
  private final String bannerId;
  private final String popupId;
  private final String rewardId;

  public AdModel(String name, String appId, String bannerId, String popupId, String rewardId) {
    this.name = name;
    this.appId = appId;
    this.bannerId = bannerId;
    this.popupId = popupId;
    this.rewardId = rewardId;
  }
}
