/*
 * Keys for the editor's persisted AppSettings flags: premium status and tutorial shown.
 */
package com.lanronex.qibla.messageeditor.data;

public class Constants {

    public final static String IS_PREMIUM = "IS_PREMIUM";
    public final static String TUTORIAL_IS_SHOW = "TUTORIAL_IS_SHOW";

}
