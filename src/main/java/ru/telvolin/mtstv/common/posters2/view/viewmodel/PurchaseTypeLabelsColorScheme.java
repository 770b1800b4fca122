/*
 * Holds four immutable color ints, one each for the free, subscription, purchase and preorder
 * labels.
 */
package ru.telvolin.mtstv.common.posters2.view.viewmodel;

public final class PurchaseTypeLabelsColorScheme {

    public final int colorLabelFree;
    public final int colorLabelSubscription;
    public final int colorLabelPurchase;
    public final int colorLabelPreorder;

    /**
     * Values are stored as given, with no checks. All four are plain ints, so swapped arguments
     * still compile.
     */
    public PurchaseTypeLabelsColorScheme(int colorLabelFree, int colorLabelSubscription, int colorLabelPurchase, int colorLabelPreorder) {
        this.colorLabelFree = colorLabelFree;
        this.colorLabelSubscription = colorLabelSubscription;
        this.colorLabelPurchase = colorLabelPurchase;
        this.colorLabelPreorder = colorLabelPreorder;
    }
}
