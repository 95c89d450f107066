/*
 * Gives one page per album: the page count and tab titles come from the album list, and each page
 * is a new MainFragment built by newInstance for the album at that position.
 */
package com.lanronex.kny.wallpaper.view.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanronex.kny.wallpaper.core.model.Album;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
  private ArrayList<Album> mAlbums = new ArrayList<>();

  public MainPagerAdapter(FragmentManager fm, ArrayList<Album> albums) {
    super(fm);
    mAlbums = albums;
  }

  @Override
  public int getCount() {
    return mAlbums.size();
  }

  @Override
  public Fragment getItem(int position) {
    return MainFragment.newInstance(mAlbums.get(position));
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return mAlbums.get(position).getName();
  }
}
