package de.talvovio.meincongstar.features.options.checkout;

/**
 * The total price row of the order confirmation (implemented by ConfirmOrderPriceContainerImpl).
 */
public interface ConfirmOrderPriceContainer {

  /** Shows the total monthly price of the order. */
  void setTotalPrice(float price);
}
