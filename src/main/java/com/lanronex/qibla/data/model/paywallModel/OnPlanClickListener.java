/*
 * Lets the plan list report which row was tapped, by its adapter position.
 */
package com.lanronex.qibla.data.model.paywallModel;

public interface OnPlanClickListener {
    void clickPlan(int index);
}
