/*
 * Listener handed the Message to delete; the implementer performs the removal.
 */
package com.lanronex.qibla.messageeditor.interfaces;

import com.lanronex.qibla.messageeditor.data.model.Message;

public interface DeleteMessageClickListener {

    void deleteMessage(Message message);
}
