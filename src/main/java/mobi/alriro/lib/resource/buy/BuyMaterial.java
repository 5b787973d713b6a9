package mobi.alriro.lib.resource.buy;

/**
 * How a resource is unlocked: isLook() is true while it is unlocked by watching an ad.
 */
public class BuyMaterial {
    private boolean look;

    public boolean isLook() {
        return look;
    }

    public void setLook(boolean look) {
        this.look = look;
    }
}
