/*
 * Holds everything one card view may show: title, subtitle, content, cover image, icons, action
 * buttons, click listeners, a target fragment or activity, and flags for sharing, hiding and
 * active state. It only stores values. Every field is public, so code can read fields directly or
 * set them through the setters. The title, the title icon and the cover image each come in two
 * forms kept in separate fields, an int next to a String or Drawable, and nothing here decides
 * which form is used.
 */
package com.lanronex.qibla.data.model;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class Card {
    public boolean mShare;

    /**
     * intTitle is filled by setTitle(int) and mTitle by setTitle(String), so both can be set at
     * once.
     */
    public int intTitle, mLeftActionButton,mTitleColorFilter;

    public Intent mIntent;

    public String[] mMenuTitle;

    /**
     * mURLCoverImage is filled by setCoverImage(String), while the int mCoverImage below is filled
     * by setCoverImage(int).
     */
    public String mTitle,mURLCoverImage, mCoverImageTopText,mCoverImageBottomText, mSubTitle, mTag,mContent;

    public int mCoverImage,mTitleIcon,mRightActionButton,mCoverImageTopTextSize;

    public Fragment mGoScreen;

    /**
     * mID stays 0 until setID is called.
     */
    public  int mID = 0,mCoverImageBottomTextSize;

    /**
     * Cards start visible, and setCardHide(true) flags them hidden.
     */
    public boolean mCardHide = false;

    public Drawable mTitleDrawableIcon;
    public Bitmap mRightIcon,mSubTitleIcon,mContentIcon;

    public View mCustomView;

    public Bundle mBundle;
    /**
     * Stays false until setIsActive is called.
     */
    public boolean mIsActive;

    public View.OnClickListener mLeftButtonOnClickListener;
    public View.OnClickListener mRightButtonOnClickListener;
    public View.OnClickListener mTitleOnClickListener;
    public View.OnClickListener mContainerOnClickListener;

    public Card(){

    }

    public boolean isCardHide() {
        return mCardHide;
    }

    public void setCardHide(boolean hide) {
        mCardHide = hide;
    }

    public void setID(int ID) {
    	mID = ID;
    }

    public void setTag(String Tag) {
        this.mTag = Tag;
    }

    public void setTitleIcon(int titleIcon) {
        this.mTitleIcon = titleIcon;
    }

    /**
     * This overload stores into mTitleDrawableIcon and leaves the int mTitleIcon as it was.
     */
    public void setTitleIcon(Drawable titleIcon) {
        this.mTitleDrawableIcon = titleIcon;
    }

    public void setColorFilter(int colorFilter) {
        this.mTitleColorFilter = colorFilter;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setTitle(int title) {
        this.intTitle = title;
    }

    public void setRightIcon(Bitmap rightIcon) {
        this.mRightIcon = rightIcon;
    }

    public void setSubTitleIcon(Bitmap subTitleIcon) {
        this.mSubTitleIcon = subTitleIcon;
    }

    public void setSubTitle(String subTitle) {
        this.mSubTitle = subTitle;
    }

    public void setCoverImage(int coverImage) {
        this.mCoverImage = coverImage;
    }

    /**
     * Stores into mURLCoverImage, not mCoverImage, so a card can carry both an int and a string
     * cover.
     */
    public void setCoverImage(String coverImage) {
        this.mURLCoverImage = coverImage;
    }

    public void setContentIcon(Bitmap contentIcon) {
        this.mContentIcon = contentIcon;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setMenuTitle(String[] menuTitle) {
        this.mMenuTitle = menuTitle;
    }

    /**
     * The target fragment and the target intent are separate fields, so a card can hold both.
     */
    public void setGoFragment(Fragment goScreen) {
        this.mGoScreen = goScreen;
    }

    public void setGoActivity(Intent intent) {
        this.mIntent = intent;
    }

    public void setShare(boolean allowShare) {
        this.mShare = allowShare;
    }

    public void setBundle(Bundle bundle) {
       this.mBundle = bundle;
    }
    public void setIsActive(boolean isActive) {
        this.mIsActive = isActive;
    }

    public void setLeftButton(int resID){
        mLeftActionButton = resID;
    }
    public void setRightButton(int resID){
        mRightActionButton = resID;
    }

    public void setLeftOnClickListener(View.OnClickListener listener){
        mLeftButtonOnClickListener = listener;
    }
    public void setRightOnClickListener(View.OnClickListener listener){
        mRightButtonOnClickListener = listener;
    }

    public void setTitleOnClickListener(View.OnClickListener listener){
        mTitleOnClickListener = listener;
    }
    public void setContainerOnClickListener(View.OnClickListener listener){
        mContainerOnClickListener = listener;
    }

    public void setCoverImageTopText(String value){
        mCoverImageTopText = value;
    }
    /**
     * Counterpart of setCoverImageTopText for the lower line of cover text.
     */
    public void setConverImageBottomText(String value){
        mCoverImageBottomText = value;
    }

    /**
     * Text sizes are stored as plain ints, with no unit conversion here.
     */
    public void setmCoverImageTopTextSize(int value){
        mCoverImageTopTextSize = value;
    }
    public void setmCoverImageBottomTextSize(int value){
        mCoverImageBottomTextSize = value;
    }


    /**
     * Keeps the given View reference as it is.
     */
    public void setmCustomView(View view){
        mCustomView = view;
    }





}
