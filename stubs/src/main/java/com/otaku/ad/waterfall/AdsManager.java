// Stand-in for the ad waterfall library (com.otaku.ad.waterfall), which no registry serves here.
package com.otaku.ad.waterfall;

import android.view.ViewGroup;

import com.otaku.ad.waterfall.listener.PopupAdsListener;
import com.otaku.ad.waterfall.model.AdModel;

import java.util.ArrayList;

/**
 * Keeps the ad settings the remote config gives it. There is no ad network, so a popup always
 * fails to show and a banner container stays empty.
 */
public class AdsManager {
  private static final AdsManager sInstance = new AdsManager();

  private ArrayList<String> mWaterFall = new ArrayList<>();
  private long mLimitTime;
  private int mPopupLimitShow;
  private final ArrayList<AdModel> mAdModels = new ArrayList<>();

  private AdsManager() {
  }

  public static AdsManager getInstance() {
    return sInstance;
  }

  public void saveWaterFall(ArrayList<String> waterFall) {
    mWaterFall = waterFall;
  }

  public void setLimitTime(long limitTime) {
    mLimitTime = limitTime;
  }

  public void setPopupLimitShow(int popupLimitShow) {
    mPopupLimitShow = popupLimitShow;
  }

  public void saveAdModel(AdModel adModel) {
    mAdModels.add(adModel);
  }

  public void showPopup(PopupAdsListener listener) {
    listener.OnShowFail();
  }

  /** No ad to show: the container is left as it is, empty. */
  public void showBanner(ViewGroup container) {
  }
}
