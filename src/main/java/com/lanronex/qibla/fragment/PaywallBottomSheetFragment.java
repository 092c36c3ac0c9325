/*
 * Shows a bottom-sheet paywall whose title, call-to-action button, plan list and footer links all
 * come from the remote config JSON of an AdaptyPaywall. setupDialog parses that JSON into
 * PaywallModel2 and preselects the last configured product. It then asks Adapty for store
 * products, keeping configured products whose id matches a vendor product id and copying the
 * localized price onto them for PaywallPlansAdapter. Plan taps come back through clickPlan, which
 * moves the selection flag, and the continue button passes the selected index to
 * PurchaseService.purchase. Lifecycle callbacks keep PurchaseService.bottomSheetAttached in step
 * with attachment and send view and cancel events keyed by the service's paywallKey.
 */
package com.lanronex.qibla.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapty.Adapty;
import com.adapty.errors.AdaptyError;
import com.adapty.models.AdaptyPaywall;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.utils.AdaptyResult;
import com.bugsnag.android.Bugsnag;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.lanronex.qibla.R;
import com.lanronex.qibla.data.model.paywallModel.OnPlanClickListener;
import com.lanronex.qibla.data.model.paywallModel.PaywallButton;
import com.lanronex.qibla.data.model.paywallModel.PaywallModel2;
import com.lanronex.qibla.data.model.paywallModel.PaywallPlansAdapter;
import com.lanronex.qibla.data.model.paywallModel.Product;
import com.lanronex.qibla.listeners.AppLifeCycleListener;
import com.lanronex.qibla.service.inapppurchase.Events;
import com.lanronex.qibla.service.inapppurchase.PaywallEvents;
import com.lanronex.qibla.service.inapppurchase.PurchaseService;
import com.lanronex.qibla.service.inapppurchase.Translation;
import com.lanronex.qibla.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PaywallBottomSheetFragment extends BottomSheetDialogFragment implements OnPlanClickListener {

    /**
     * Must be set through setAdaptyPaywall before the dialog is set up, because setupDialog reads
     * its remote config and passes it to Adapty.
     */
    AdaptyPaywall adaptyPaywall;
    /**
     * Index into productPlans of the chosen plan, written by clickPlan and recomputed from the
     * selection flags when the continue button is pressed.
     */
    int selectedPlanId;
    /**
     * Seeded from PurchaseService in the constructor, then replaced in setupDialog by the products
     * listed in the remote config.
     */
    ArrayList<Product> productPlans;
    PaywallPlansAdapter paywallPlansAdapter;


    public PaywallBottomSheetFragment() {
        productPlans = PurchaseService.getInstance().getCurrentProductPlans();
    }

    public void setAdaptyPaywall(AdaptyPaywall adaptyPaywall) {
        this.adaptyPaywall = adaptyPaywall;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent once each time the fragment is created, before any dialog content exists.
        PaywallEvents.getInstance().sendEvent(Events.purchase_bottomsheet_view, PurchaseService.getInstance().paywallKey);
    }

    @Override
    public int getTheme() {
        return R.style.PaywallBottomSheet;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The flag is static on PurchaseService, so it is shared by every part of the app that
        // reads it.
        PurchaseService.bottomSheetAttached = true;
    }

    @Override
    public void onDetach() {
        PurchaseService.bottomSheetAttached = false;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // The flag is cleared again here as well as in onDetach. The cancel event is skipped when
        // the service already records a purchase, so closing the sheet after buying does not count
        // as a cancel.
        PurchaseService.bottomSheetAttached = false;
        super.onDestroy();
        if (!PurchaseService.getInstance().purchased)
            PaywallEvents.getInstance().sendEvent(Events.purchase_bottomsheet_canceled, PurchaseService.getInstance().paywallKey);
    }

    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {

        Gson gson = new Gson();

        // Gson leaves any field that is absent from the JSON as null, and the getter chains below
        // dereference them without checks.
        PaywallModel2 paywallModel2 = gson.fromJson(adaptyPaywall.getRemoteConfigString(), PaywallModel2.class);

        productPlans = paywallModel2.getConfigurations().getProducts();

        // With no configured products, the method returns before a content view is set, so none of
        // the paywall layout is shown.
        if (productPlans.isEmpty())
            return;

        // Clears every flag and then marks the last entry, so exactly one plan starts selected;
        // with three plans, index 2 is selected.
        for (Product product : productPlans)
            product.setSelected(false);

        productPlans.get(productPlans.size() - 1).setSelected(true);

        View view = View.inflate(getContext(), R.layout.paywall_bottom_sheet, null);
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        RecyclerView recyclerViewProducts = dialog.findViewById(R.id.paywall_bottom_sheet_plans);

        Button button = dialog.findViewById(R.id.paywall_continue_button);

        PaywallButton paywallButton;

        // The call-to-action button from the body content takes priority, and the body's continue
        // button is used only when it is absent.
        if (paywallModel2.getBody().getContent().getCtaButton() != null)
            paywallButton = paywallModel2.getBody().getContent().getCtaButton();
        else
            paywallButton = paywallModel2.getBody().getContinueButton();

        button.setText(Translation.getInstance().translate(paywallButton.getText()));

        // Color.parseColor throws on a malformed color string. The catch then leaves the button
        // with its default look, but the translated text set above is kept. mutate gives this
        // button its own drawable state, so the tint does not spread to other uses of the same
        // resource.
        try {
            Drawable drawable = ContextCompat.getDrawable(dialog.getContext(), R.drawable.paywall_button_background).mutate();
            drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(paywallButton.getStyle().getBackgroundColor()), PorterDuff.Mode.SRC_IN));
            button.setBackground(drawable);
            button.setTextColor(Color.parseColor(paywallButton.getStyle().getColor()));

        } catch (Exception e) {
            Log.e("PaywalSheet", "Error: " + e);
        }

        button.setOnClickListener(v -> {
            PurchaseService.bottomSheetAttached = true;
            AppLifeCycleListener.isAppInForeground = false;
            PaywallEvents.getInstance().sendEvent(Events.purchase_bottomsheet_payment_btn, PurchaseService.getInstance().paywallKey);

            // Keeps the last selected index it finds; if no plan is flagged, selectedPlanId keeps
            // its previous value.
            for (int i = 0; i < productPlans.size(); i++)
                if (productPlans.get(i).isSelected())
                    selectedPlanId = i;

            PurchaseService.getInstance().purchase(selectedPlanId);
        });

        // Results arrive in a callback that may run after the rest of this method. Matching is a
        // nested loop, so the list follows Adapty's order: for config [A, B, C] with Adapty
        // returning [C, A], the adapter receives [C, A].
        Adapty.getPaywallProducts(adaptyPaywall, (AdaptyResult<List<AdaptyPaywallProduct>> result) -> {
            if (result instanceof AdaptyResult.Success) {
                ArrayList<Product> prdouctss = new ArrayList<>();

                for (AdaptyPaywallProduct adaptyPaywallProduct : ((AdaptyResult.Success<List<AdaptyPaywallProduct>>) result).getValue()) {

                    for (Product product : productPlans) {

                        if (adaptyPaywallProduct.getVendorProductId().equals(product.getId())) {

                            // A product whose localized price cannot be read is left out of the
                            // list instead of failing the whole callback.
                            try {
                                product.priceString = adaptyPaywallProduct.getPrice().getLocalizedString();
                                prdouctss.add(product);
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                // The adapter receives the filtered list together with the current selectedPlanId
                // value.
                paywallPlansAdapter = new PaywallPlansAdapter(dialog.getContext(), prdouctss, selectedPlanId, this);
                recyclerViewProducts.setAdapter(paywallPlansAdapter);
            } else if (result instanceof AdaptyResult.Error) {
                AdaptyError error = ((AdaptyResult.Error) result).getError();
                // Errors that carry no underlying exception are not reported to Bugsnag.
                if (error.getOriginalError() != null) {
                    Bugsnag.notify(error.getOriginalError());
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(dialog.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewProducts.setLayoutManager(linearLayoutManager);

        TextView title = dialog.findViewById(R.id.paywall_bottom_sheet_title);
        title.setText(Translation.getInstance().translate(paywallModel2.getConfigurations().getBottomSheetTitle()));

        TextView leftFooter = dialog.findViewById(R.id.sheet_footer_left);
        PurchaseService.setFontSize(leftFooter, 12);
        // The footer expects at least three links, read by index: link 0 opens in the browser with
        // a privacy event, link 1 opens with a footer-cancel event, and link 2's name labels the
        // restore action.
        leftFooter.setText(Translation.getInstance().translate(paywallModel2.getFooter().getLinks().get(0).getName()));
        leftFooter.setOnClickListener(v -> {
            PaywallEvents.getInstance().sendEvent(Events.purchase_privacy, PurchaseService.getInstance().paywallKey);
            Utils.openBrowserLink(dialog.getContext(), paywallModel2.getFooter().getLinks().get(0).getUrl());
        });

        TextView centerFooter = dialog.findViewById(R.id.sheet_footer_center);
        PurchaseService.setFontSize(centerFooter, 12);
        centerFooter.setText(Translation.getInstance().translate(paywallModel2.getFooter().getLinks().get(1).getName()));
        centerFooter.setOnClickListener(v -> {
            PaywallEvents.getInstance().sendEvent(Events.purchase_footer_cancel, PurchaseService.getInstance().paywallKey);
            Utils.openBrowserLink(dialog.getContext(), paywallModel2.getFooter().getLinks().get(1).getUrl());
        });

        TextView rightFooter = dialog.findViewById(R.id.sheet_footer_right);
        PurchaseService.setFontSize(rightFooter, 12);
        rightFooter.setText(Translation.getInstance().translate(paywallModel2.getFooter().getLinks().get(2).getName()));
        rightFooter.setOnClickListener(v -> PurchaseService.getInstance().restore());

    }

    @Override
    public void clickPlan(int selectedPlanId) {
        // Sets the flag on the tapped index and clears it everywhere else in productPlans;
        // notifyDataSetChanged then redraws every row so the highlight moves.
        this.selectedPlanId = selectedPlanId;
        for (int i = 0; i < productPlans.size(); i++) {
            if (selectedPlanId == i)
                productPlans.get(i).setSelected(true);
            else
                productPlans.get(i).setSelected(false);
        }

        paywallPlansAdapter.notifyDataSetChanged();
    }
}
