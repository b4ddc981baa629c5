/*
 * Stand-in for the app store's in-app billing, which this project does not rebuild.
 * Every purchase answers unpaid; only the tests set it to paid.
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
}
