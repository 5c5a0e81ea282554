/*
 * Plain mutable bean filled through setters with no checks. Each field starts as null or 0 and
 * holds whatever its setter was last given.
 */
package model;

/**
 * One credit pack of the shop: its product id, formatted price, the credits it adds, a bonus and
 * title to show, and the SkuDetails JSON the billing flow is started from. The bonus stays 0: the
 * shop's credit table gives every pack the same 7000 credits per unit.
 */
public class IapProduct {
    private String productId;
    /**
     * A display string, not a number.
     */
    private String price;
    private String skuJson;
    /**
     * Not validated, so 0 or negative values pass through to whoever adds the credits.
     */
    private int credits;
    private int bonus;
    private String title;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSkuJson() {
        return skuJson;
    }

    public void setSkuJson(String skuJson) {
        this.skuJson = skuJson;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public int getBonus() {
        return bonus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
