/*
 * A dialog that shows a list of ModuleSettings in a grid. Before it is shown, the caller sets the
 * title, the item list, the span count and an OnCreatedListener. Each setter stores its value and
 * also applies it at once if the view already exists. onCreateView binds the views, applies the
 * stored values and calls the OnCreatedListener. onDestroyView clears the view fields, so setters
 * called afterwards only store their values.
 */
package com.lanronex.qibla.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.data.adapter.ModuleSettingsAdapter;
import com.lanronex.qibla.data.model.ModuleSettings;
import com.lanronex.qibla.databinding.FragmentModuleSettingsBinding;
import com.lanronex.qibla.helper.ListenerHelper;
import com.lanronex.qibla.listeners.OnModuleClickListener;

import java.util.ArrayList;

/**
 * Dialog that lists style choices (compass dials, dhikr buttons) in a grid. The caller fills it
 * from its OnCreatedListener and handles taps through the listener given to withListener; the
 * dialog stays open after a tap so the caller can refresh the list or close it.
 */
public class ModuleSettingsFragment extends DialogFragment {

    public interface OnCreatedListener {
        void onCreated();
    }

    RecyclerView moduleSettingsAdapter;
    Toolbar toolbar;
    Button closeDialogBtn;

    private OnCreatedListener onCreatedListener;
    private ArrayList<ModuleSettings> moduleItemList;
    private String title;
    private int _spanCount = 2;

    /**
     * Static. The listener is kept in ListenerHelper rather than on this instance, so it stays set
     * across dialogs until it is replaced.
     */
    public static void withListener(OnModuleClickListener listener) {
        ListenerHelper.mModuleClickListener = listener;
    }

    public void setOnCreatedListener(OnCreatedListener onCreatedListener) {
        this.onCreatedListener = onCreatedListener;
    }

    public void set_spanCount(int spanCount) {
        _spanCount = spanCount;
    }

    public void setTitle(String title) {
        this.title = title;
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * A new ModuleSettingsAdapter is built each time with a null second argument, so calling this
     * again replaces the whole list shown.
     */
    public void setModuleItemList(ArrayList<ModuleSettings> moduleItemList) {
        this.moduleItemList = moduleItemList;
        if (moduleSettingsAdapter != null) {
            moduleSettingsAdapter.setAdapter(new ModuleSettingsAdapter(moduleItemList, null));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentModuleSettingsBinding binder = FragmentModuleSettingsBinding.inflate(inflater, container, false);
        moduleSettingsAdapter = binder.moduleSettingsAdapter;
        closeDialogBtn = binder.closeDialogBtn;
        // The toolbar has no field in the binding, so it is found by id from the root.
        toolbar = binder.getRoot().findViewById(R.id.toolbar);

        closeDialogBtn.setOnClickListener(v -> onViewClicked());
        // The span count is read only here. set_spanCount must be called before the view is
        // created, or it has no effect until the next onCreateView.
        moduleSettingsAdapter.setLayoutManager(new GridLayoutManager(getContext(), _spanCount));

        // Order matters here. Stored items are applied first, then onCreatedListener runs and may
        // set the list or title again now that the views exist, and finally the stored title is
        // applied.
        if (moduleItemList != null) {
            setModuleItemList(moduleItemList);
        }
        if (onCreatedListener != null) {
            onCreatedListener.onCreated();
        }
        setTitle(title);
        return binder.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Widens the dialog window to the screen width and sizes its height to the content.
            // This runs in onStart because the window exists only once the dialog is created.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        moduleSettingsAdapter = null;
        toolbar = null;
        closeDialogBtn = null;
    }

    void onViewClicked() {
        dismiss();
    }
}
