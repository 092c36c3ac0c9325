/*
 * Shows a list of Feature items in a RecyclerView, one features_list_item row each.
 * onCreateViewHolder inflates a row and its FeaturesViewHolder looks up the icon and two text
 * views once; onBindViewHolder then hands the Feature at that position to setData, which starts an
 * icon download with Picasso and sets the translated name and description. The list is held by
 * reference and must not be null.
 */
package com.lanronex.qibla.data.model.paywallModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.service.inapppurchase.Translation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.FeaturesViewHolder> {
    ArrayList<Feature> features;
    LayoutInflater layoutInflater;

    public FeatureAdapter(Context context, ArrayList<Feature> features){
        this.features = features;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public FeaturesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.features_list_item,parent,false);
        return new FeaturesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FeaturesViewHolder holder, int position) {
        holder.setData(features.get(position),position);
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    public class FeaturesViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView nameTextView,descriptionTextView;

        public FeaturesViewHolder(View itemView){
            super(itemView);
            imageView = itemView.findViewById(R.id.features_list_item_icon);
            nameTextView = itemView.findViewById(R.id.feature_name);


            descriptionTextView = itemView.findViewById(R.id.feature_description);
        }

        public void setData(Feature feature,int position){

            // Picasso shows the placeholder color until the icon at getIconUrl arrives; because
            // rows are recycled, calling into on the same ImageView again cancels the older
            // request for it, so fast scrolling does not put one row's icon into another.
            Picasso.get().load(feature.getIconUrl()).placeholder(R.color.install_screen_border_color).into(imageView, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {

                }
            });
            nameTextView.setText(Translation.getInstance().translate(feature.getName()));
            descriptionTextView.setText(Translation.getInstance().translate(feature.getDescription()));
        }
    }
}
