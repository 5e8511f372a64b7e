/*
 * Contract for one row of the new mix summary: each method fills or shows one part of the row
 * (icon, label, price or status, order or change text), and setServicePresentation switches its
 * visual state.
 */
package de.talvovio.meincongstar.features.options.mixer.newmix;

import de.talvovio.meincongstar.features.main.mars.ServicePresentation;

import org.threeten.bp.LocalDate;

public interface NewMixEntry {
	void showIcon();
	
	void showOrderedStatus();
	
	void showDefaultOrderInfo();
	
	void showPrice(String price);
	
	void showLabel(String label, String value);
	
	void showBookedStatus();

	void showOrderInfo(String order, String value);

	void showDefaultLabel();

	void showPriceAndUnit(float value, String unit);

	void showChangeInfo(String value, String unit, LocalDate date);

	void showNoChange();

	void showDefaultChangeInfo(LocalDate date);

	void setServicePresentation(ServicePresentation servicePresentation);
}
