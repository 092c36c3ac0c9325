/*
 * Listener called with a single string on editor exit; the caller defines that string's content.
 */
package com.lanronex.qibla.messageeditor.interfaces;

public interface EditorExitListener {

    void exitCallback(String data);

}
