/*
 * Lists saved dhikr entries, each showing its title, date, current and target count and set count.
 * A tap opens the detail screen for that entry's id. A long press opens a bottom sheet with edit
 * and delete. Delete asks for confirmation, then removes the row from the database, the backing
 * list and the RecyclerView in that order. Each row's listeners capture the Dhikr and position
 * from bind time, so later rows are rebound after a delete to refresh those captures.
 */
package com.lanronex.qibla.data.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.db.DBHelper;
import com.lanronex.qibla.data.model.Dhikr;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.fragment.DhikrScreen.DhikrDetailFragment;
import com.lanronex.qibla.fragment.DhikrScreen.DhikrEditFragment;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;
import com.lanronex.qibla.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DhikrAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = " Dhikr Adapter";
    private Context context;
    /**
     * Backing list, held by reference; delete removes entries from this same list, so the caller's
     * list shrinks too.
     */
    private List<Dhikr> dhikrs;
    private ArrayList<Dhikr> _mDhikr;
    /**
     * Only checked for null: without one, long presses return false and no sheet appears. The
     * sheet's actions are handled inside this adapter.
     */
    private BottomSheetItemClickListener listener;

    public DhikrAdapter(List<Dhikr> dhikrs) {
        this.dhikrs = dhikrs;
    }

    /**
     * Call before rows are long-pressed; setting it later takes effect on the next long press
     * because the check runs at press time.
     */
    public void setPopUpDialog(BottomSheetItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.dhikr_list_view, viewGroup, false);
        return new AppViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final AppViewHolder holder = ((AppViewHolder) viewHolder);
        // Taken from the bound row view and kept for the long-press handlers, which need a context
        // for the sheet, dialog, database and analytics.
        this.context = holder.getDhikrListView().getContext();
        final Dhikr dhikr = dhikrs.get(position);
        // Restores visibility on every bind, because a confirmed delete hides the pressed view and
        // that holder may be recycled for another entry.
        holder.getDhikrListView().setVisibility(View.VISIBLE);

        // Titles are cut by Utils.ellipsize with a limit of 40.
        holder.getDhikrTitle().setText(Utils.ellipsize(dhikr.dhikrTitle, 40));
        // dhikrDate is a long turned into day/month/year with a 24-hour time, for example
        // "05/03/2021 14:07:30".
        holder.getDhikrDate().setText(Utils.longtoSimpleDateFormat(dhikr.dhikrDate, "dd/MM/yyyy HH:mm:ss"));
        // The string resource gets the current count and the target count as strings; the
        // formatted text then goes through Utils.convertToArabic.
        holder.getDhikrCount().setText(Utils.convertToArabic(context.getString(R.string.list_dhikr_count, String.valueOf(dhikr.dhikrCurrentCount), String.valueOf(dhikr.dhikrCount))));
        holder.getDhikrSetCount().setText(Utils.convertToArabic(context.getString(R.string.list_set_count, String.valueOf(dhikr.dhikrSetCount))));
        holder.getDhikrListView().setOnClickListener(v -> {
            // Screen switch failures are printed and swallowed, so a failed tap leaves the list as
            // it is.
            try {
                //Open Dhikr Detail Fragment
                MainActivity.switchScreen(DhikrDetailFragment.newInstance(dhikr.dhikrId), "DHIKR_DETAIL", AdTriggerType.INTERSTITIAL_DISABLED);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        });

        holder.getDhikrListView().setOnLongClickListener(v -> {

            // Both checks run at press time, so a row bound before setPopUpDialog was called still
            // gets the sheet once a listener is set.
            if (this.context != null && listener != null) {
                BottomSheetBuilder bottomSheetBuilder = new BottomSheetBuilder(context, R.style.AppTheme_BottomSheetDialog).setMode(BottomSheetBuilder.MODE_LIST);
                bottomSheetBuilder.setMenu(R.menu.menu_dhikr_list_sub);
                bottomSheetBuilder.setIconTintColor(context.getResources().getColor(R.color.light_black));
                bottomSheetBuilder.setItemClickListener(item -> {

                    switch (item.getItemId()) {
                        case R.id.menu_edit_dhikr:
                            GoogleAnalyticsHelper.getInstance(this.context).sendEvent("Dhikr List", "Dhikr Edit", String.valueOf(dhikr.dhikrTitle));
                            /* Update Dhikr - To Edit Title and Count Value*/
                            MainActivity.switchScreen(new DhikrEditFragment(dhikr.dhikrId), "EDIT_DHIKR_SCREEN", AdTriggerType.INTERSTITIAL_DISABLED);
                            break;

                        case R.id.menu_delete_dhikr:
                            // dhikr is a final local taken from the list at bind time, so this
                            // refers to the entry shown when the row was last bound.
                            if (this.context != null && dhikr != null) {
                                SweetAlertDialog sweetAppRate = Utils.showCustomThemeAlert(this.context)
                                        .setTitleText(context.getString(R.string.dhikr_delete))
                                        .setContentText(context.getString(R.string.dhikr_delete_content))
                                        .setConfirmText(context.getString(R.string.yes))
                                        .setCancelText(context.getString(R.string.no))
                                        .setConfirmClickListener(sDialog -> {
                                            // The database row goes first, matched by the id as a
                                            // string; the in-memory list and adapter are updated
                                            // after it.
                                            new DBHelper(this.context).deleteDhikr(String.valueOf(dhikr.dhikrId));
                                            // v is the long-pressed row view; it is hidden at
                                            // once, before the removal animation runs.
                                            v.setVisibility(View.GONE);
                                            // Remove the item, then notify the removal, then
                                            // notify the range from position to the new size. This
                                            // rebinds the rows after position, because each row's
                                            // listeners captured its position at bind time.
                                            dhikrs.remove(position);
                                            notifyItemRemoved(position);
                                            notifyItemRangeChanged(position, dhikrs.size());
                                            // Uses the captured dhikr, so the title is still
                                            // available after the list entry is gone.
                                            GoogleAnalyticsHelper.getInstance(this.context).sendEvent("Dhikr List", "Dhikr Remove", String.valueOf(dhikr.dhikrTitle));
                                            sDialog.dismiss();
                                        })
                                        .setCancelClickListener(Dialog::dismiss);
                                // Switches the themed alert to its warning style before it is
                                // shown.
                                sweetAppRate.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                                sweetAppRate.show();
                            }

                            break;
                    }
                });
                bottomSheetBuilder.createDialog().show();
                // Returning true consumes the long press so no click follows it.
                return true;
            }
            // Not consumed when no context or listener is available, so normal touch handling
            // carries on.
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return dhikrs.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout listView;
        public TextView dhikrTitle, dhikrDate, dhikrCount, dhikrSetCount;

        public ViewHolder(View v) {
            super(v);
            listView = (RelativeLayout) v.findViewById(R.id.dhikrListView);
            dhikrTitle = (TextView) v.findViewById(R.id.dhikrTitle);
            dhikrDate = (TextView) v.findViewById(R.id.dhikrDate);
            dhikrCount = (TextView) v.findViewById(R.id.dhikrCount);
            dhikrSetCount = (TextView) v.findViewById(R.id.dhikrSetCount);
        }
    }

    /**
     * The holder this adapter creates: it looks up the row views once per inflated layout and
     * exposes them through getters for binding.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout _dhikrListView;
        private TextView _dhikrTitle, _dhikrDate, _dhikrCount, _dhikrSetCount;

        public AppViewHolder(View itemView) {
            super(itemView);
            this._dhikrListView = (RelativeLayout) itemView.findViewById(R.id.dhikrListView);
            this._dhikrTitle = (TextView) itemView.findViewById(R.id.dhikrTitle);
            this._dhikrDate = (TextView) itemView.findViewById(R.id.dhikrDate);
            this._dhikrCount = (TextView) itemView.findViewById(R.id.dhikrCount);
            this._dhikrSetCount = (TextView) itemView.findViewById(R.id.dhikrSetCount);
        }


        public TextView getDhikrTitle() {
            return _dhikrTitle;
        }

        public TextView getDhikrDate() {
            return _dhikrDate;
        }

        public TextView getDhikrCount() {
            return _dhikrCount;
        }

        public TextView getDhikrSetCount() {
            return _dhikrSetCount;
        }

        public RelativeLayout getDhikrListView() {
            return _dhikrListView;
        }


    }


}
