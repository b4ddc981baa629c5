/*
 * Stand-in for the app store's in-app billing, which this project does not rebuild.
 * Every purchase answers unpaid; only a test's own call to setPaid changes that.
 */
package billing;

public final class InAppBilling {

    private static boolean paid;

    private InAppBilling() {
    }

    /** Asks the store to buy the product; true when it was paid. */
    public static boolean purchase(String productId) {
        return paid;
    }

    /** For tests only. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }
}
