/*
 * Pairs a card tag with an int active flag. Both are fixed at construction and exposed only
 * through getters.
 */
package com.lanronex.qibla.data.model;

public class CardSettings {
    private String _cardTag;
    private int _isActive;

    public CardSettings(String cardTag, int active){
        _cardTag = cardTag;
        _isActive = active;
    }

    public String getCardTag(){
        return _cardTag;
    }
    public int getIsActive(){
        return _isActive;
    }
}
