/*
 * Feeds a ViewPager with slides, each pairing an image resource with a text at the same index of
 * two parallel lists. Each slide is inflated in instantiateItem and added to the ViewPager passed
 * to the constructor, and that view also serves as the page key. destroyItem removes it again.
 */
package com.lanronex.qibla.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanronex.qibla.R;

import java.util.List;

public class SubscriptionPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Integer> imageResource;
    private List<String> content;
    private ViewPager viewPager;

    public SubscriptionPagerAdapter(Context context, List<Integer> imageResource, List<String> content, ViewPager viewPager) {
        this.context = context;
        this.imageResource = imageResource;
        this.content = content;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // The count comes from the image list only, so content needs at least as many entries or
        // content.get(position) throws.
        return imageResource.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the slide view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout params of the root element in the XML are not
        // applied.
        View view = inflater.inflate(R.layout.subscription_slider, null);

        ImageView sliderImage = (ImageView) view.findViewById(R.id.sliderImage);
        TextView sliderContent = (TextView) view.findViewById(R.id.sliderContent);

        sliderImage.setImageResource(imageResource.get(position));
        sliderContent.setText(content.get(position));

        // Added to the stored viewPager at index 0 rather than to the container argument, and the
        // view is returned as the page key.
        viewPager.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
