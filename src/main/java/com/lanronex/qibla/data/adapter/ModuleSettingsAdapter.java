/*
 * Shows a list of ModuleSettings rows, each with a name, a content text, an optional image sized
 * from the model and an optional view supplied by the item itself, hosted in a slot. Tapping a row
 * first dismisses the Dialog passed to the constructor, if any, and then hands the tapped item and
 * this adapter to the static listener in ListenerHelper. setNewDataList only swaps the list
 * reference, so whoever calls it must also trigger a refresh.
 */
package com.lanronex.qibla.data.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.data.model.ModuleSettings;
import com.lanronex.qibla.helper.ListenerHelper;
import com.lanronex.qibla.utils.Utils;

import java.util.List;

public class ModuleSettingsAdapter extends RecyclerView.Adapter<ModuleSettingsAdapter.ViewHolder>
{
    private List<ModuleSettings> _moduleSettings;
    private Dialog dialog;
    /**
     * Holds a reference to the adapter itself so the anonymous click listener can pass the adapter
     * to the shared listener; it is the same object as ModuleSettingsAdapter.this.
     */
    private ModuleSettingsAdapter _moduleSettingsAdapter = this;

    public ModuleSettingsAdapter(List<ModuleSettings> moduleSettings, Dialog dialog)
    {
        _moduleSettings = moduleSettings;
        this.dialog = dialog;
    }

    /**
     * Only replaces the backing list and sends no notify call, so rows already on screen keep
     * showing old data until the caller notifies the adapter.
     */
    public void setNewDataList(List<ModuleSettings> moduleSettings)
    {
        _moduleSettings = moduleSettings;
    }

    @NonNull
    @Override
    public ModuleSettingsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_module_settings, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        final Context context = holder.moduleContainer.getContext();
        // Each field is set in both branches, so a recycled holder never keeps the text of the row
        // it showed before.
        if (_moduleSettings.get(position).getModuleName() != null)
        {
            holder.moduleName.setText(_moduleSettings.get(position).getModuleName());
        }
        else
        {
            holder.moduleName.setText(null);
        }

        if (_moduleSettings.get(position).getModuleContent() != null)
        {
            holder.moduleContent.setText(_moduleSettings.get(position).getModuleContent());
        }
        else
        {
            holder.moduleContent.setText(null);
        }

        if (_moduleSettings.get(position).getModuleImageDrawable() != null)
        {
            // The model stores the image size in dp, and Utils.dp converts that value to pixels
            // for this context before the layout params are written.
            holder.moduleImage.getLayoutParams().height = Utils.dp(context, _moduleSettings.get(position).getModuleImageDrawableHeight());
            holder.moduleImage.getLayoutParams().width = Utils.dp(context, _moduleSettings.get(position).getModuleImageDrawableWidth());

            holder.moduleImage.setImageDrawable(_moduleSettings.get(position).getModuleImageDrawable());
        }
        else
        {
            // The size is reset to WRAP_CONTENT when there is no image, so a recycled holder does
            // not keep an earlier row's fixed size.
            holder.moduleImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.moduleImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.moduleImage.setImageDrawable(null);
        }

        // The slot is hidden and emptied before each bind, so a recycled holder never shows a view
        // that belongs to another row.
        holder.isActive.setVisibility(View.GONE);
        holder.isActive.removeAllViews();
        View activeView = _moduleSettings.get(position).getIsActiveView();
        if (activeView != null)
        {
            // A View can have only one parent, and addView throws IllegalStateException if it
            // already has one, so the view is first detached from wherever it sits, for example
            // the slot of another holder.
            if (activeView.getParent() instanceof ViewGroup)
            {
                ((ViewGroup) activeView.getParent()).removeView(activeView);
            }
            holder.isActive.addView(activeView);
            holder.isActive.setVisibility(View.VISIBLE);
        }

        if (holder.moduleContainer == null)
        {
            return;
        }

        if (_moduleSettings.get(position).getModuleId() != null)
        {
            // The tag is the module id as a string and is set only when the id is non-null.
            holder.moduleContainer.setTag(_moduleSettings.get(position).getModuleId().toString());
        }

        holder.moduleContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The dialog closes before the listener runs, so the listener acts after the
                // picker is gone.
                if (ModuleSettingsAdapter.this.dialog != null)
                {
                    ModuleSettingsAdapter.this.dialog.dismiss();
                }

                if (ListenerHelper.mModuleClickListener != null)
                {
                    ListenerHelper.mModuleClickListener.clickListener(_moduleSettings.get(position), _moduleSettingsAdapter);
                }

            }
        });

    }

    @Override
    public int getItemCount()
    {
        return _moduleSettings.size();
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does not repeat the
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView moduleName;
        TextView moduleContent;
        ImageView moduleImage;
        RelativeLayout isActive;

        RelativeLayout moduleContainer;

        ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            moduleName = itemView.findViewById(R.id.moduleName);
            moduleContent = itemView.findViewById(R.id.moduleContent);
            moduleImage = itemView.findViewById(R.id.moduleImage);
            isActive = itemView.findViewById(R.id.moduleIsActive);

            moduleContainer = itemView.findViewById(R.id.moduleSettingsContainer);
        }
    }
}
