package com.lanronex.qibla.helper;

import android.app.Activity;

import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;

/**
 * Wraps one shared SweetAlertDialog behind chainable setters for title, content and type.
 */
public class DialogInformationHelper {
    /**
     * Only one helper is kept per process. The Activity passed to getInstance owns the
     * dialog, and a later call with a different activity replaces the instance.
     */
    private static DialogInformationHelper dialogInformationHelper;
    private Activity activity;

    private SweetAlertDialog sweetAlertDialog;
    private String title;
    private String content;

    /**
     * Private constructor for helper
     *
     * @param activity activity
     */
    private DialogInformationHelper(Activity activity) {
        this.activity = activity;
        if (sweetAlertDialog == null)
            sweetAlertDialog = new SweetAlertDialog(activity);
    }

    /**
     * Public instance for getting instance
     *
     * @param activity activity
     * @return DialogInformationHelper
     */
    public static DialogInformationHelper getInstance(Activity activity) {

        if (dialogInformationHelper != null && dialogInformationHelper.activity == activity) {
            return dialogInformationHelper;
        }
        dialogInformationHelper = new DialogInformationHelper(activity);
        return dialogInformationHelper;
    }

    /**
     * Public method for setting title
     *
     * @param title the title
     * @return the DialogInformationHelper
     */
    public DialogInformationHelper setTitle(String title) {
        this.title = title;
        sweetAlertDialog.setTitleText(title);
        // getInstance is the only place the static instance is set, so this returns the same
        // object the caller is chaining on.
        return dialogInformationHelper;
    }

    /**
     * Public method for setting content
     *
     * @param content the content
     * @return the DialogInformationHelper
     */
    public DialogInformationHelper setContent(String content) {
        this.content = content;
        sweetAlertDialog.setContentText(content);
        return dialogInformationHelper;
    }

    /**
     * Public method for setFirst button
     *
     * @param text the text
     * @return the sweetAlertDialog
     */
    public SweetAlertDialog setFirstButton(String text) {
        // Returns the dialog itself rather than the helper, so the caller can attach button
        // listeners. The helper chain ends here.
        sweetAlertDialog.setConfirmText(text);
        return sweetAlertDialog;
    }

    /**
     * Public method for setSecond button
     *
     * @param text the text
     * @return the sweetAlertDialog
     */
    public SweetAlertDialog setSecondButton(String text) {
        sweetAlertDialog.setCancelText(text);
        return sweetAlertDialog;
    }

    /**
     * Public method for setting type
     *
     * @param type the type
     * @return the DialogInformationHelper
     */
    public DialogInformationHelper setDialogType(int type) {
        sweetAlertDialog.changeAlertType(type);
        return dialogInformationHelper;
    }

    /**
     * Show dialog method
     */
    public void show() {
        sweetAlertDialog.show();
    }
}
