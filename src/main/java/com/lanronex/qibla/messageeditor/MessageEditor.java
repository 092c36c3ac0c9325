/*
 * Static registry of editor callbacks. Callers install them through the setters, and code such as
 * WallpaperAdapter and EditorScreenFragment reads the fields when an event happens, null-checking
 * each one first. Every field starts null and holds a single listener, so a later set replaces the
 * earlier one. isPremiumStatus persists the premium flag that EditorScreenFragment later reads
 * back.
 */
package com.lanronex.qibla.messageeditor;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanronex.qibla.messageeditor.data.Constants;
import com.lanronex.qibla.messageeditor.helper.AppSettings;
import com.lanronex.qibla.messageeditor.interfaces.CheckPremiumStatusListener;
import com.lanronex.qibla.messageeditor.interfaces.EditorClickListener;
import com.lanronex.qibla.messageeditor.interfaces.EditorExitListener;
import com.lanronex.qibla.messageeditor.interfaces.PremiumCallback;
import com.lanronex.qibla.messageeditor.interfaces.ShareImageListener;

public class MessageEditor {

    @Nullable
    public static PremiumCallback premiumCallback;

    @Nullable
    public static EditorExitListener editorExitListener;

    @Nullable
    public static ShareImageListener shareImageListener;

    @Nullable
    public static EditorClickListener mEditorClickListener;

    @Nullable
    public static CheckPremiumStatusListener checkPremiumStatusListener;

    /**
     * Writes the flag to AppSettings under Constants.IS_PREMIUM instead of keeping it in memory,
     * so readers must fetch it through that same key.
     */
    public static void isPremiumStatus(Context context, boolean isPremium) {
     AppSettings.getInstance(context).set(Constants.IS_PREMIUM, isPremium);
    }


    public static void setPremiumCallback(@NonNull PremiumCallback premiumCallback) {
        MessageEditor.premiumCallback = premiumCallback;
    }

    public static void setEditorExitListener(@NonNull EditorExitListener editorExitListener) {
        MessageEditor.editorExitListener = editorExitListener;
    }

    public static void setShareImageListener(@NonNull ShareImageListener shareImageListener) {
        MessageEditor.shareImageListener = shareImageListener;
    }

    /**
     * EditorScreenFragment passes null here in onDestroyView to clear its registration.
     */
    public static void setEditorClickListener(@NonNull EditorClickListener clickListener) {
        mEditorClickListener = clickListener;
    }

    public  static void setCheckPremiumStatusListener(@NonNull CheckPremiumStatusListener checkPremiumStatusListener){
        MessageEditor.checkPremiumStatusListener = checkPremiumStatusListener;
    }

}
