package mobi.alriro.lib.resource;

import mobi.alriro.lib.resource.buy.BuyMaterial;

/**
 * A resource (effect, sticker ...) that may need unlocking.
 */
public class WBRes {
    private BuyMaterial buyMaterial;

    public BuyMaterial getBuyMaterial() {
        return buyMaterial;
    }

    public void setBuyMaterial(BuyMaterial buyMaterial) {
        this.buyMaterial = buyMaterial;
    }
}
