/*
 * Holds the tariff-change list payload that Gson fills from JSON: the customer's current contract
 * and the products offered in its place. Each product nests bullets, option groups, subgroups and
 * selectable options, plus footnotes and prices. Lombok generates the accessors, builders and
 * constructors for every class. Product alone writes its own equals and hashCode, and
 * hasOnlyHomespotProducts is the only logic that reads across products.
 */
package de.talvovio.meincongstar.features.changetariff.mars;

import com.google.gson.annotations.SerializedName;

import de.talvovio.meincongstar.features.contracts.mars.ContractType;
import de.talvovio.meincongstar.features.main.mars.ServicePresentation;
import de.talvovio.meincongstar.shared.database.Footnote;
import de.talvovio.meincongstar.shared.database.Price;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.threeten.bp.LocalDate;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class ChangeTariffListResponse {

    private CurrentContract currentContract;
    private List<Product> products;

    /**
     * Needs products to be non-null, because a null list throws NullPointerException at the loop.
     * The method returns at the first non-homespot product, so [homespot, regular] gives false on
     * the second element.
     */
    public boolean hasOnlyHomespotProducts() {
        for (Product product : products) {
            if (!product.isHomespot()) {
                return false;
            }
        }
        // This line is reached only when no product failed the check. The isEmpty test makes an
        // empty list give false rather than a vacuous true.
        return !products.isEmpty();
    }

    @Builder
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class CurrentContract {
        private List<Contingent> contingents;
        private ContractType productType;
        private boolean hasBankAccountData;
        /**
         * Gson reads the JSON key "isHomespot" into this field. Without the annotation it would
         * look for the key "homespot".
         */
        @SerializedName("isHomespot")
        private boolean homespot;
    }

    @Builder
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Product {
        private String productId;
        private String deeplink;
        private String name;
        private String subtitle;
        private String partnerProductId;
        private String partnerProductIdMissingReason;
        private String productInformationSheetUrl;
        private List<Footnote> footnotes;
        private Price recurringPrice;
        @SerializedName("isPromotionalOffer")
        private boolean promotionalOffer;
        @SerializedName("isHomespot")
        private boolean homespot;
        private List<Bullet> bullets;
        private List<OptionGroup> groups;
        /**
         * The JSON key "checkout" fills legalUsps, so the Java name and the wire name differ.
         */
        @SerializedName("checkout")
        private String[] legalUsps;
        @SerializedName("isFlex")
        private boolean flex;
        private ContractType type;
        private LocalDate earliestPossibleChangeDate;
        private ServicePresentation presentation;
        /**
         * This keeps addMobileUrl out of the Lombok-generated toString only. Equality is handled
         * by the hand-written methods below.
         */
        @ToString.Exclude
        private String addMobileUrl;

        /**
         * equals calls other.canEqual(this), so a subclass that narrows canEqual cannot compare
         * equal to a plain Product. This keeps equality symmetric.
         */
        protected boolean canEqual(Object o) {
            return o instanceof Product;
        }

        // addMobileUrl takes part in equals, but not in hashCode or toString
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Product)) {
                return false;
            }
            Product other = (Product) o;
            if (!other.canEqual(this)) {
                return false;
            }
            // The array field uses Arrays.deepEquals because arrays inherit identity equality.
            // Comparing through getters means a subclass overriding a getter changes the result.
            return Objects.equals(getProductId(), other.getProductId())
                    && Objects.equals(getDeeplink(), other.getDeeplink())
                    && Objects.equals(getName(), other.getName())
                    && Objects.equals(getSubtitle(), other.getSubtitle())
                    && Objects.equals(getPartnerProductId(), other.getPartnerProductId())
                    && Objects.equals(getPartnerProductIdMissingReason(), other.getPartnerProductIdMissingReason())
                    && Objects.equals(getProductInformationSheetUrl(), other.getProductInformationSheetUrl())
                    && Objects.equals(getFootnotes(), other.getFootnotes())
                    && Objects.equals(getRecurringPrice(), other.getRecurringPrice())
                    && isPromotionalOffer() == other.isPromotionalOffer()
                    && isHomespot() == other.isHomespot()
                    && Objects.equals(getBullets(), other.getBullets())
                    && Objects.equals(getGroups(), other.getGroups())
                    && Arrays.deepEquals(getLegalUsps(), other.getLegalUsps())
                    && isFlex() == other.isFlex()
                    && Objects.equals(getType(), other.getType())
                    && Objects.equals(getEarliestPossibleChangeDate(), other.getEarliestPossibleChangeDate())
                    && Objects.equals(getPresentation(), other.getPresentation())
                    && Objects.equals(getAddMobileUrl(), other.getAddMobileUrl());
        }

        @Override
        public int hashCode() {
            // Each field folds in as result * 59 + its hash, and null counts as 43. Starting from
            // 1, a null productId gives 102 and a null deeplink then gives 102 * 59 + 43 = 6061.
            // Equal objects still hash alike because every hashed field is also compared in
            // equals.
            int result = 1;
            result = result * 59 + (productId == null ? 43 : productId.hashCode());
            result = result * 59 + (deeplink == null ? 43 : deeplink.hashCode());
            result = result * 59 + (name == null ? 43 : name.hashCode());
            result = result * 59 + (subtitle == null ? 43 : subtitle.hashCode());
            result = result * 59 + (partnerProductId == null ? 43 : partnerProductId.hashCode());
            result = result * 59 + (partnerProductIdMissingReason == null ? 43
                    : partnerProductIdMissingReason.hashCode());
            result = result * 59 + (productInformationSheetUrl == null ? 43 : productInformationSheetUrl.hashCode());
            result = result * 59 + (footnotes == null ? 43 : footnotes.hashCode());
            result = result * 59 + (recurringPrice == null ? 43 : recurringPrice.hashCode());
            // Booleans add 79 when true and 97 when false, so each flag shifts the hash either
            // way.
            result = result * 59 + (promotionalOffer ? 79 : 97);
            result = result * 59 + (homespot ? 79 : 97);
            result = result * 59 + (bullets == null ? 43 : bullets.hashCode());
            result = result * 59 + (groups == null ? 43 : groups.hashCode());
            // Arrays.deepHashCode returns 0 for a null array and pairs with the deepEquals used in
            // equals.
            result = result * 59 + Arrays.deepHashCode(legalUsps);
            result = result * 59 + (flex ? 79 : 97);
            result = result * 59 + (type == null ? 43 : type.hashCode());
            result = result * 59 + (earliestPossibleChangeDate == null ? 43 : earliestPossibleChangeDate.hashCode());
            result = result * 59 + (presentation == null ? 43 : presentation.hashCode());
            return result;
        }
    }

    @Builder
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class OptionGroup {
        private String groupId;
        private String name;
        private List<Footnote> groupFootnotes;
        private int minSelectionCount;
        private int maxSelectionCount;
        private String type;
        private List<Subgroup> subgroups;
    }

    @Builder
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Subgroup {
        String type;
        String infoText;
        List<Option> options;
    }

    @Builder
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Option {
        private String optionId;
        private String name;
        private int sortOrder;
        private String info;
        private String[] checkout;
        private List<Footnote> footnotes;
        private Price recurringPrice;
        @SerializedName("isPromotionalOffer")
        private boolean promotionalOffer;
        /**
         * The JSON key "isPreselected" maps to the field preselected.
         */
        @SerializedName("isPreselected")
        private boolean preselected;
    }

    @Builder
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Bullet {
        private String type;
        /**
         * The field name itself starts with "is", so Gson reads the JSON key "isPromotionalOffer"
         * without an annotation. Lombok's boolean getter for it is isPromotionalOffer(), not
         * isIsPromotionalOffer().
         */
        private boolean isPromotionalOffer;
        private String description;
        private String additionalDescription;
        private String promotionalDescription;
    }
}
