/*
 * Editor selection listener: one method receives a chosen Message, the other a chosen Wallpaper,
 * and the implementer applies each.
 */
package com.lanronex.qibla.messageeditor.interfaces;

import com.lanronex.qibla.messageeditor.data.model.Message;
import com.lanronex.qibla.messageeditor.data.model.Wallpaper;

public interface EditorClickListener {

    void changeMessage(Message message);

    void changeWallpaper(Wallpaper wallpaper);
}
