/*
 * Lets the user add and delete short text messages and shows them, merged with a remote message
 * set, in one list sorted by priority. Manual messages are stored under one Hawk key and remote
 * ones under another. When the view is created, the remote JSON is requested from the HTTP cache,
 * or read from a bundled asset if that fails, and parsed into storage once per device language.
 * initData rebuilds the shown list from both stored lists after each load, add or delete, and
 * passes the message with the smallest priority value to MessageEditor's listener. Deletions go
 * through a confirm dialog, and emptying the remote list records the language so its remote
 * messages are not stored again.
 */
package com.lanronex.qibla.messageeditor.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.lanronex.qibla.messageeditor.MessageEditor;
import com.lanronex.qibla.messageeditor.R;
import com.lanronex.qibla.messageeditor.data.adapter.MessagesAdapter;
import com.lanronex.qibla.messageeditor.data.model.Message;
import com.lanronex.qibla.messageeditor.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.messageeditor.interfaces.DeleteMessageClickListener;
import com.lanronex.qibla.messageeditor.utils.Utils;
import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message screen for manual and remote messages management
 * show send button for manual message adding, remote messages, and manual message delete operations
 */

public class MessagesFragment extends BaseFragment implements View.OnClickListener, DeleteMessageClickListener {

    private RecyclerView recyclerView;
    private EditText messageText;
    private TextView messageCount;
    private ImageView messageAddButton;
    /**
     * Replaced by initData with the merged list built from both stored lists, and handed to a new
     * adapter.
     */
    private List<Message> messageList = new ArrayList<>();
    /**
     * Static reference to this fragment as the delete handler. It is assigned in init and cleared
     * in onDestroyView.
     */
    public static DeleteMessageClickListener mDeleteMessageClickListener;
    /**
     * Hawk storage keys for manual messages, parsed remote messages, the language the remote
     * messages were parsed for, and the languages whose remote messages the user deleted
     * completely.
     */
    private String SAVED_MESSAGES = "SAVED_MESSAGES";
    private String AUTO_MESSAGES_SAVED = "AUTO_MESSAGES_SAVED";
    private String AUTO_MESSAGES_SAVED_LANG = "AUTO_MESSAGES_SAVED_LANG";
    private String FULL_DELETE_MESSAGES_LANG = "FULL_DELETE_MESSAGES_LANG";
    private String TAG = "MessagesFragment";
    /**
     * Computed once when the fragment is constructed, so a later locale change is not seen by this
     * instance.
     */
    private String languageCode = getDeviceLanguage();
    /**
     * Only assigned by getFullDeletedLang when nothing is stored yet.
     */
    private ArrayList<String> fullDeletedLang;

    /**
     * return device language as string
     *
     */
    private String getDeviceLanguage() {
        // From API 24 the first locale of the system-wide configuration is used, and older
        // versions read the single locale field. Only the language part is returned, e.g. "en" for
        // en-US.
        String currentLanguage;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentLanguage = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            currentLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();
        }

        return currentLanguage;
    }

    private void setDeleteMessageClickListener(DeleteMessageClickListener deleteMessageClickListener) {
        this.mDeleteMessageClickListener = deleteMessageClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_messages_list, container, false);
        return init(mView);
    }

    private View init(View view) {
        messageText = view.findViewById(R.id.messageText);
        messageAddButton = view.findViewById(R.id.messageAddButton);
        messageCount = view.findViewById(R.id.messageCount);
        messageAddButton.setOnClickListener(this);
        setDeleteMessageClickListener(this);

        // watch messageText for check message is not empty
        messageText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Coloring needs more than one character, while onClick only rejects blank text. A
                // single non-space character is therefore shown gray but can still be added.
                // Passing null to validateEmptyControl clears an earlier error once the field is
                // empty again.
                if (messageText.getText().length() > 1) {
                    messageAddButton.setColorFilter(getContext().getResources().getColor(R.color.accent_color));
                } else {
                    messageAddButton.setColorFilter(getContext().getResources().getColor(R.color.button_gray));
                    validateEmptyControl(messageText, null);
                }
                // The counter reads as length over 200, e.g. "12 / 200".
                messageCount.setText(messageText.getText().length() + " / 200");
            }
        });

        // add message when action is submitted from keyboard
        messageText.setOnEditorActionListener((v, actionId, event) -> {
            // Done on the keyboard reuses the add-button path, including its validation.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                messageAddButton.performClick();
                return true;
            }
            return false;
        });


        // Set the layout manager
        Context context = view.getContext();
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        //init remote message from CDN
        String url = "https://cdn.app-data.example/data/1/message_editor.json";
        // Asks only for a cached copy of the remote JSON that is at most one day stale. On success
        // the body is parsed and stored; on error the bundled asset is used instead. Both paths
        // end in initData.
        AndroidNetworking.get(url)
                .setPriority(Priority.HIGH)
                .getResponseOnlyIfCached()
                .setMaxStaleCacheControl(1, TimeUnit.DAYS)
                .build()
                .getAsOkHttpResponse(new OkHttpResponseListener() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            if (response.body() != null) {
                                // An IOException while reading the body skips initData as well.
                                saveRemoteMessage(response.body().string());
                            }
                            initData();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        //on request failure take the bundled asset file
                        String jsonString = Utils.loadJSONFromAsset(mView.getContext(), "message_editor.json");
                        saveRemoteMessage(jsonString);
                        initData();
                    }
                });

        Utils.hideKeyboardFrom(mView);
        return view;
    }

    // data adapter initial
    private void initData() {
        if (messageList != null) {
            // clear() also empties the list held by the previous adapter before a fresh list is
            // created for the new one.
            messageList.clear();
            messageList = new ArrayList<>();
        }

        if (getAllMessages() != null) {
            // Manual messages go in first. Collections.sort is stable, so at equal priority they
            // stay ahead of remote ones, e.g. a manual message with priority 0 precedes a remote
            // one with priority 0.
            messageList.addAll(getAllMessages());
        }

        if (getRemoteAllMessages() != null) {
            messageList.addAll(getRemoteAllMessages());
        }
        //sort the message list for priority operation and use around the app
        Collections.sort(messageList, (o1, o2) -> Integer.compare(o1.getPriority(), o2.getPriority()));
        if (MessageEditor.mEditorClickListener != null) {
            if (messageList.size() > 0) {
                // The first item after sorting, the one with the smallest priority value, becomes
                // the editor's current message.
                MessageEditor.mEditorClickListener.changeMessage(messageList.get(0));
            }
        }
        if (recyclerView != null) {
            // A new adapter is set on each rebuild rather than notifying the old one.
            recyclerView.setAdapter(new MessagesAdapter(messageList));
        }
    }

    /**
     * save new message under the given storage key
     *
     * @param key     location key for save operation
     * @param message new message
     */
    private void saveNewMessage(String key, Message message) {
        // Read-modify-write of the whole stored list: a missing key starts an empty list, the
        // message is appended, the list is sorted by ascending priority and stored back.
        List<Message> messages = Hawk.get(key, null);
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.add(message);
        Collections.sort(messages, (o1, o2) -> Integer.compare(o1.getPriority(), o2.getPriority()));
        Hawk.put(key, messages);
    }

    /**
     * get all manual saved messages
     */
    private List<Message> getAllMessages() {
        return Hawk.get(SAVED_MESSAGES, null);
    }

    /**
     * get all remote saved messages
     */
    private List<Message> getRemoteAllMessages() {
        return Hawk.get(AUTO_MESSAGES_SAVED, null);
    }

    /**
     * save remote message received from CDN
     * check language remote message language for prevent language mispaginate
     * check remote message full delete for prevent deleted messages from adding to the list again
     */
    private void saveRemoteMessage(String json) {

        // Remote messages are parsed once per language. If storage already holds them for the
        // current language, nothing is redone, so a later response does not replace them.
        if (!Hawk.get(AUTO_MESSAGES_SAVED_LANG, "").isEmpty()) {
            if (Hawk.get(AUTO_MESSAGES_SAVED_LANG, "").equals(languageCode)) {
                return;
            }
        }

        // A language whose remote messages the user removed entirely is never refilled.
        if (isFullDeleted()) return;

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray;
            try {
                // Falls back to the "en" array when the device language has none. If "en" is also
                // absent, the JSONException leaves storage untouched.
                jsonArray = jsonObject.getJSONArray(languageCode);
            } catch (Exception e) {
                e.printStackTrace();
                jsonArray = jsonObject.getJSONArray("en");
            }
            // Both keys are cleared so that saveNewMessage starts from an empty list. The language
            // is written only after every item is stored, so a parse that fails partway is retried
            // on the next load.
            Hawk.put(AUTO_MESSAGES_SAVED, null);
            Hawk.put(AUTO_MESSAGES_SAVED_LANG, null);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Iterator<String> keys = object.keys();
                Message message = new Message();
                //get json file keys and values as string
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = object.getString(key);
                    if (key.equals("priority")) {
                        message.setPriority(Integer.parseInt(value));
                    } else {
                        message.setMessageKey(key);
                        message.setMessageValue(value);
                    }
                }
                // Flagged as not manual.
                message.setManuel(false);
                saveNewMessage(AUTO_MESSAGES_SAVED, message);
            }
            Hawk.put(AUTO_MESSAGES_SAVED_LANG, languageCode);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * selected message Delete
     *
     * @param key     location key for save operation
     * @param message message to be deleted
     */
    private void selectedMessageDelete(String key, Message message) {
        // Only the branch whose key matches runs. Each branch keeps the items whose text differs
        // from the deleted one, so every stored duplicate of that text is removed.
        if (getAllMessages() != null) {
            if (key.equals(SAVED_MESSAGES)) {
                List<Message> messages = new ArrayList<>();
                for (Message messageItem : getAllMessages()) {
                    if (!messageItem.getMessageValue().equals(message.getMessageValue())) {
                        messages.add(messageItem);
                    }
                }
                Hawk.put(key, messages);
            }
        }

        if (getRemoteAllMessages() != null) {
            if (key.equals(AUTO_MESSAGES_SAVED)) {
                List<Message> messages = new ArrayList<>();
                for (Message messageItem : getRemoteAllMessages()) {
                    if (!messageItem.getMessageValue().equals(message.getMessageValue())) {
                        messages.add(messageItem);
                    }
                }
                Hawk.put(key, messages);
                Log.d(TAG, "Saved remote message size : " + getRemoteAllMessages().size());
                // Once the remote list is empty, the language is recorded, and saveRemoteMessage
                // skips it from then on.
                if (getRemoteAllMessages().size() < 1) {
                    saveFullDeletedLang(languageCode);
                }
            }
        }
    }

    private ArrayList<String> getFullDeletedLang() {
        // With nothing stored, an empty list is returned and kept in the field without being
        // written; saveFullDeletedLang stores it after adding.
        if (!Hawk.contains(FULL_DELETE_MESSAGES_LANG)) {
            fullDeletedLang = new ArrayList<>();
            return fullDeletedLang;
        }
        return Hawk.get(FULL_DELETE_MESSAGES_LANG, new ArrayList<>());
    }

    /**
     * save full deleted array list
     *
     * @param language language code to add
     */
    private void saveFullDeletedLang(String language) {
        ArrayList<String> deletedLanguages = getFullDeletedLang();
        deletedLanguages.add(language);
        Hawk.put(FULL_DELETE_MESSAGES_LANG, deletedLanguages);
        Log.d(TAG, "Saved full deleted : " + language);
    }

    /**
     * Full deleted values are compared with the language of the device
     *
     */
    private boolean isFullDeleted() {
        // Linear scan that compares each recorded language with the language captured at
        // construction.
        for (String current : getFullDeletedLang()) {
            Log.d(TAG, "Check language : " + current + " - device lang : " + languageCode + " returned status : " + current.equals(languageCode));
            if (current.equals(languageCode)) {
                return true;
            }
        }
        return false;
    }

    private boolean validateEmptyControl(EditText view, String message) {
        // Blank means empty after trimming, so spaces alone fail. A null message clears the
        // field's error indicator.
        if (view.getText().toString().trim().isEmpty()) {
            view.setError(message);
            return false;
        } else
            return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Another instance may have taken the static reference since, so it is dropped only when
        // it still points at this instance.
        if (mDeleteMessageClickListener == this) {
            mDeleteMessageClickListener = null;
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.messageAddButton) {
            if (messageText == null) return;
            // Shows the no-empty error and stops when the text is blank.
            if (!validateEmptyControl(messageText, getString(R.string.no_empty))) return;

            // Manual messages have an empty key and priority 0, so after sorting they stay ahead
            // of remote entries with a larger priority value.
            Message msg = new Message();
            msg.setMessageKey("");
            msg.setMessageValue(messageText.getText().toString());
            msg.setPriority(0);
            msg.setManuel(true);
            saveNewMessage(SAVED_MESSAGES, msg);
            messageText.setText("");
            // Analytics is best-effort: any exception is ignored so the add still completes.
            try {
                Bundle bundle = new Bundle();
                bundle.putString("add_text_button", "click");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("message_editor", bundle);
            } catch (Exception ignored) {

            }

            Utils.hideKeyboardFrom(messageText);
            // The text was just cleared, so this call only removes an error indicator.
            validateEmptyControl(messageText, null);
            mView.requestFocus();
            // Reloads from storage so the new message appears and the editor receives the first
            // sorted message.
            initData();
        }

    }

    @Override
    public void deleteMessage(Message message) {
        SweetAlertDialog alertDialog = Utils.showCustomThemeAlert(getContext())
                .setTitleText(getString(R.string.delete_message_title))
                .setContentText(getString(R.string.delete_message_content))
                .setConfirmText(getString(R.string.yes))
                .setCancelText(getString(R.string.no))
                .setConfirmClickListener(sweetAlertDialog -> {
                    // Both stores are filtered, so a remote and a manual message with the same
                    // text are removed together before the list is rebuilt.
                    selectedMessageDelete(AUTO_MESSAGES_SAVED, message);
                    selectedMessageDelete(SAVED_MESSAGES, message);
                    initData();
                    sweetAlertDialog.dismiss();
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("text_delete", "yes");
                        GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("message_editor", bundle);
                    } catch (Exception ignored) {

                    }
                })
                .setCancelClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismiss();
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("text_delete", "no");
                        GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("message_editor", bundle);
                    } catch (Exception ignored) {

                    }
                });
        alertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
        alertDialog.show();
    }
}
