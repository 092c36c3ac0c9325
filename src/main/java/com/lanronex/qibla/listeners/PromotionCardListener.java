/*
 * Callback that receives a list of PromotionCard items through its load method.
 */
package com.lanronex.qibla.listeners;

import com.lanronex.qibla.data.model.PromotionCard;

import java.util.List;

public interface PromotionCardListener {
    void load(List<PromotionCard> items);
}
