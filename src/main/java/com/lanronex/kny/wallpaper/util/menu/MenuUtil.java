/*
 * Turns each menu choice into one outgoing intent or dialog, all built on the context the object
 * was made with. Config links go through openLink, a bare ACTION_VIEW; store pages go through
 * openStore; email and share wrap their intents in a chooser titled from string resources, with
 * appName as the subject. about and disclaimer build their dialogs on the activity passed in
 * rather than the stored context.
 */
package com.lanronex.kny.wallpaper.util.menu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.config.ConfigManager;
import com.lanronex.kny.wallpaper.config.moreapp.AppNativeAds;

import java.util.ArrayList;

/**
 * Menu actions shared by the main and settings screens. Links come from the stored config; the
 * store page is market:// with an https fallback.
 */
public class MenuUtil {

    private static final String MARKET_URL = "market://details?id=";
    /**
     * Web form of the same page, used as the fallback in openStore and as the link text in
     * share(), where any recipient can open it.
     */
    private static final String STORE_WEB_URL = "https://play.google.com/store/apps/details?id=";

    private final Context mContext;

    private MenuUtil(Context context) {
        mContext = context;
    }

    /**
     * Works on the given context, normally the calling activity; nothing is kept between calls.
     */
    public static MenuUtil getInstance(Context context) {
        return new MenuUtil(context);
    }

    private void openLink(String url) {
        // The system picks the handler from the URL's scheme, so http links go to a browser and
        // market links to the store app.
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens a package's store page in the store app, or in the browser when no store app is
     * installed.
     */
    private void openStore(String packageName) {
        try {
            openLink(MARKET_URL + packageName);
        } catch (ActivityNotFoundException e) {
            openLink(STORE_WEB_URL + packageName);
        }
    }

    public void shopping() {
        openLink(ConfigManager.getInstance().getShopModel().getLink());
    }

    public void fb() {
        openLink(ConfigManager.getInstance().getFanpage().getLink());
    }

    public void ytb() {
        openLink(ConfigManager.getInstance().getYoutube().getLink());
    }

    public void rate() {
        openStore(mContext.getPackageName());
    }

    public void feedback() {
        // ACTION_SENDTO with a mailto: URI offers only apps that handle mailto, with the address
        // taken from the email string resource.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + mContext.getString(R.string.email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, appName());
        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.menu_feedback)));
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName());
        intent.putExtra(Intent.EXTRA_TEXT, STORE_WEB_URL + mContext.getPackageName());
        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.menu_share)));
    }

    /**
     * Lists the configured apps by title; the chosen one's store page opens.
     */
    public void moreApp() {
        // Titles are copied in list order, so the which index the dialog passes back picks the
        // matching entry of apps; an empty list gives a dialog with no items.
        final ArrayList<AppNativeAds> apps = ConfigManager.getInstance().getMoreApp();
        String[] titles = new String[apps.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = apps.get(i).getTitle();
        }
        new AlertDialog.Builder(mContext, R.style.RoundDialogTheme)
                .setTitle(mContext.getString(R.string.menu_more_app))
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the list captured when the dialog was built, not a fresh copy of
                        // the config.
                        openStore(apps.get(which).getPackageName());
                    }
                })
                .show();
    }

    public void privacyPolicy() {
        openLink(mContext.getString(R.string.menu_privacy_policy_url));
    }

    public void about(Activity activity) {
        String version = "";
        try {
            // Flags 0 asks only for basic package info; if the lookup throws, version keeps its
            // empty initial value and the message is formatted with it.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new AlertDialog.Builder(activity, R.style.RoundDialogTheme)
                .setTitle(appName())
                .setMessage(activity.getString(R.string.menu_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void disclaimer(Activity activity) {
        new AlertDialog.Builder(activity, R.style.RoundDialogTheme)
                .setTitle(activity.getString(R.string.menu_disclaimer))
                .setMessage(activity.getString(R.string.menu_disclaimer_text))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private String appName() {
        // loadLabel resolves the application's label through the package manager; the result is
        // the subject for feedback and share and the title of about.
        return mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
    }
}
