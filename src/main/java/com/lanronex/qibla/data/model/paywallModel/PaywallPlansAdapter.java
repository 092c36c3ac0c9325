/*
 * Lists purchasable Product plans as tappable cards and reports taps to an OnPlanClickListener by
 * position. Each bind fills a card with a translated plan title and a subtitle built by
 * Translation.translateWith from the free-trial period and price string, then colors it from the
 * product's isSelected flag, one color for selected and another otherwise. The adapter never
 * changes selection itself, so whoever handles clickPlan must update the products and rebind the
 * rows for the highlight to move.
 */
package com.lanronex.qibla.data.model.paywallModel;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.service.inapppurchase.Translation;

import java.util.ArrayList;

public class PaywallPlansAdapter extends RecyclerView.Adapter<PaywallPlansAdapter.PaywallPlansViewHolder> {
    ArrayList<Product> productPlans;
    LayoutInflater layoutInflater;
    OnPlanClickListener onPlanClickListener;
    int selectedPlanId;
    public PaywallPlansAdapter(Context context, ArrayList<Product> productPlans,int selectedPlanId, OnPlanClickListener onPlanClickListener){
        this.productPlans = productPlans;
        layoutInflater = LayoutInflater.from(context);
        this.onPlanClickListener = onPlanClickListener;
        this.selectedPlanId = selectedPlanId;
    }

    @Override
    public PaywallPlansViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.paywall_plans_list_item,parent,false);
        return new PaywallPlansViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PaywallPlansViewHolder holder, int position) {
        Product currentItem = productPlans.get(position);
        // The listener and currentItem are captured per bind; after clickPlan returns, only this
        // card is recolored from currentItem's isSelected at that moment, so a handler that sets
        // the flag synchronously sees the tapped card highlighted at once.
        holder.cardView.setOnClickListener(v ->  {onPlanClickListener.clickPlan(position);
            if (currentItem.isSelected()){
                holder.cardView.setCardBackgroundColor(Color.parseColor("#DAD6B6"));
            }else{
                holder.cardView.setCardBackgroundColor(Color.parseColor("#F9F9F9"));}
        });
        holder.productPlanText.setText(Translation.getInstance().translate(currentItem.title));
        // Turns the trial length into text before translation, e.g. a value of 7 becomes "7".
        String time = String.valueOf(currentItem.freeTrialPeriod);
        holder.productPlanDescription.setText((Translation.getInstance().translateWith(currentItem.subtitle,time,currentItem.priceString)));
        // Applied on every bind, not only for selected items, because a recycled card still
        // carries the color of the row it showed before.
        if (currentItem.isSelected()){
            holder.cardView.setCardBackgroundColor(Color.parseColor("#DAD6B6"));
        }else{
            holder.cardView.setCardBackgroundColor(Color.parseColor("#F9F9F9"));
        }
    }

    @Override
    public int getItemCount() {
        return productPlans.size();
    }

    public class PaywallPlansViewHolder extends RecyclerView.ViewHolder{
        TextView productPlanText;
        TextView productPlanDescription;
        CardView cardView;
        public PaywallPlansViewHolder(View itemView){
            super(itemView);
            productPlanText = itemView.findViewById(R.id.product_plan_text);
            productPlanDescription =itemView.findViewById(R.id.product_price_description);
            cardView = itemView.findViewById(R.id.paywall_plans_button);
        }

    }


}
