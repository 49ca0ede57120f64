/*
 * Carries a Merchant together with a showSelect flag. The merchant reference is fixed once
 * constructed, while setShowSelect can flip the flag afterwards.
 */
package com.mu.lunch.date.event;

import com.mu.lunch.date.bean.Merchant;

public class MerchantItemClickEvent {
    private Merchant item;
    /**
     * Read through isShowSelect; it starts as whatever the constructor was given.
     */
    private boolean showSelect;
    public MerchantItemClickEvent(Merchant item,boolean showSelect) {
        this.item = item;
        this.showSelect = showSelect;
    }

    public Merchant getItem() {
        return item;
    }

    public boolean isShowSelect() {
        return showSelect;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }
}
