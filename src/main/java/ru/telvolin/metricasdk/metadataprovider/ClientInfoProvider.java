package ru.telvolin.metricasdk.metadataprovider;

public interface ClientInfoProvider {
    /**
     * The one required member, which returns the product id as a String.
     */
    String getProductId();
}
