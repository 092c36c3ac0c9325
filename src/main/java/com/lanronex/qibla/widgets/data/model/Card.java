/*
 * Holds what one card shows and where tapping it leads: a title and subtitle with icons, a cover
 * given as an int or as a URL string, content text and icon, menu item titles, a share flag, a
 * tag, and a target fragment or activity class. Fields are public, and each setter assigns its
 * field and returns the stored value.
 */
package com.lanronex.qibla.widgets.data.model;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

public class Card {

    public int mID;
    public int mTitleIcon;
    public String mTitle;
    public Bitmap mRightIcon;
    public Bitmap mSubTitleIcon;
    public String mSubTitle;
    /**
     * The cover can come from mCoverImage or from mURLCoverImage. Each overload of setCoverImage
     * fills one of them and leaves the other as it was.
     */
    public int mCoverImage;
    public String mURLCoverImage;
    public Bitmap mContentIcon;
    public String mContent;
    public String[] mMenuTitle;
    /**
     * mGoScreen and mActivity are set independently; nothing here makes one exclude the other.
     */
    public Fragment mGoScreen;
    public Class mActivity;
    public boolean mShare;
    public String mTag;

    public int setID(int ID) {
        mID = ID;
        return mID;
    }

    public String setTag(String tag) {
        mTag = tag;
        return mTag;
    }

    public int setTitleIcon(int titleIcon) {
        mTitleIcon = titleIcon;
        return mTitleIcon;
    }

    public String setTitle(String title) {
        mTitle = title;
        return mTitle;
    }

    public Bitmap setRightIcon(Bitmap rightIcon) {
        mRightIcon = rightIcon;
        return mRightIcon;
    }

    public Bitmap setSubTitleIcon(Bitmap subTitleIcon) {
        mSubTitleIcon = subTitleIcon;
        return mSubTitleIcon;
    }

    public String setSubTitle(String subTitle) {
        mSubTitle = subTitle;
        return mSubTitle;
    }

    public int setCoverImage(int coverImage) {
        mCoverImage = coverImage;
        return mCoverImage;
    }


    public String setCoverImage(String coverImageUrl) {
        mURLCoverImage = coverImageUrl;
        return mURLCoverImage;
    }

    public Bitmap setContentIcon(Bitmap contentIcon) {
        mContentIcon = contentIcon;
        return mContentIcon;
    }

    public String setContent(String content) {
        mContent = content;
        return mContent;
    }

    public String[] setMenuTitle(String[] menuTitle) {
        mMenuTitle = menuTitle;
        return mMenuTitle;
    }

    public Fragment setGoFragment(Fragment goScreen) {
        mGoScreen = goScreen;
        return mGoScreen;
    }

    public Class setGoActivity(Class activity) {
        mActivity = activity;
        return mActivity;
    }

    public boolean setShare(boolean share) {
        mShare = share;
        return mShare;
    }

}
