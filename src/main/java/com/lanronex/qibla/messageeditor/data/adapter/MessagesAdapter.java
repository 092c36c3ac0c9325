/*
 * Shows each Message's text in a row inflated from list_editor_message and routes its two taps
 * outward through static listeners: a row tap goes to MessageEditor.mEditorClickListener, and the
 * delete icon goes to MessagesFragment.mDeleteMessageClickListener. Both listeners are
 * null-checked at tap time, so a tap does nothing while no listener is set. The adapter keeps the
 * caller's list itself rather than a copy, so additions or removals made by the owner appear after
 * the usual notify calls.
 */
package com.lanronex.qibla.messageeditor.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.messageeditor.MessageEditor;
import com.lanronex.qibla.messageeditor.R;
import com.lanronex.qibla.messageeditor.data.model.Message;
import com.lanronex.qibla.messageeditor.fragment.MessagesFragment;

import java.util.List;

/**
 * Lists the editor's messages. A tap puts the message on the editor; the delete icon asks the
 * messages screen to delete it.
 */
public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.ViewHolder> {

    private final List<Message> messages;

    public MessagesAdapter(List<Message> messages) {
        this.messages = messages;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_editor_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The holder keeps the bound Message, and both lambdas read it at tap time. A recycled
        // holder therefore acts on the message it shows now, not the one it was first bound to.
        holder.message = messages.get(position);
        holder.messageText.setText(holder.message.getMessageValue());

        holder.mView.setOnClickListener(v -> {
            if (MessageEditor.mEditorClickListener != null) {
                MessageEditor.mEditorClickListener.changeMessage(holder.message);
            }
        });

        holder.deleteButton.setOnClickListener(v -> {
            if (MessagesFragment.mDeleteMessageClickListener != null) {
                MessagesFragment.mDeleteMessageClickListener.deleteMessage(holder.message);
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        TextView messageText;
        ImageView deleteButton;
        Message message;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            messageText = view.findViewById(R.id.messageItemText);
            deleteButton = view.findViewById(R.id.messageItemDelete);
        }
    }
}
