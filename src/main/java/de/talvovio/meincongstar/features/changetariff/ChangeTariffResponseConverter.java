/*
 * Turns a tariff-change list response into the view model `ChangeTariffData`. `convertResponse`
 * drives it. It summarises the current contract from its contingents, converts the products of
 * each contract type, and maps products to their converted partner products. It then drops flex
 * products that have a partner and sets a per-product navigation flag. Each product converts its
 * bullets, footnotes, base and minimum prices, promotions and option groups, and each group
 * converts its subgroups and options. All methods are static and keep no shared state, so the same
 * response products and groups may be converted several times over.
 */
package de.talvovio.meincongstar.features.changetariff;

import de.talvovio.meincongstar.features.changetariff.mars.ChangeTariffListResponse;
import de.talvovio.meincongstar.features.changetariff.mars.Contingent;
import de.talvovio.meincongstar.features.contracts.mars.ContractType;
import de.talvovio.meincongstar.features.main.mars.ServicePresentation;
import de.talvovio.meincongstar.features.options.mars.OptionGroupType;
import de.talvovio.meincongstar.shared.database.Contract;
import de.talvovio.meincongstar.shared.database.Footnote;
import de.talvovio.meincongstar.shared.database.Price;
import de.talvovio.meincongstar.shared.database.Promotion;
import de.talvovio.meincongstar.shared.database.Service;
import de.talvovio.meincongstar.shared.util.DateTimeUtils;
import de.talvovio.meincongstar.shared.util.ListUtility;
import de.talvovio.meincongstar.shared.util.MathUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static conversion methods; the private constructor keeps it from being instantiated.
 */
public class ChangeTariffResponseConverter {

    private ChangeTariffResponseConverter() {
    }

    /**
     * Keeps every non-flex product and only those flex products whose id has no entry in the
     * partner map. Example: flex product "A" with an entry "A" → B is removed, while non-flex "C"
     * stays even if it has an entry.
     */
    private static List<ChangeTariffData.Product> filterUnmatchedProducts(List<ChangeTariffData.Product> products, Map<String, ChangeTariffData.Product> partnerProductMap) {
        return ListUtility.filter(
                products,
                p -> !p.isFlex() || partnerProductMap.get(p.getId()) == null);
    }

    /**
     * Overwrites the navigation flag with the product's mixer flag, so mixer products are sent to
     * the web for option configuration; the product is changed in place.
     */
    static void applyProductDefault(ChangeTariffData.Product product) {
        product.setNavigationToWebForConfiguringOptionsRequired(product.isMixer());
    }

    private static void applyProductDefaults(List<ChangeTariffData.Product> products) {
        ListUtility.forEach(
                products,
                ChangeTariffResponseConverter::applyProductDefault
        );
    }

    /**
     * Computes the cheapest starting price: the product's base recurring price plus, for each
     * option group that requires at least one selection, the first `minSelectionCount` options
     * after sorting. A null recurring price starts from an empty `Price` from `convertBasePrice`.
     */
    static ChangeTariffData.Price buildTotalPrice(ChangeTariffListResponse.Product product) {
        ChangeTariffData.Price minPrice = convertBasePrice(product.getRecurringPrice());

        List<ChangeTariffData.OptionGroup> mappedOptionGroups = convertOptionGroups(product.getGroups());

        if (!ListUtility.isEmpty(mappedOptionGroups)) {
            for (ChangeTariffData.OptionGroup optionGroup : mappedOptionGroups) {

                int minimumSelectionCount = optionGroup.getMinSelectionCount();

                if (minimumSelectionCount > 0) {
                    // `collectGroupOptions` returns a fresh `ArrayList`, so the sort below
                    // reorders only this copy and not the group's subgroup lists.
                    List<ChangeTariffData.Option> options = collectGroupOptions(product, optionGroup);
                    // Sorts by the natural ordering of `ChangeTariffData.Option`. The group must
                    // offer at least `minimumSelectionCount` options, otherwise `subList` throws
                    // `IndexOutOfBoundsException`.
                    Collections.sort(options);

                    List<ChangeTariffData.Option> optionsSortedByPrice = options.subList(0, minimumSelectionCount);

                    // Each chosen option needs a non-null recurring price, because its charged and
                    // original prices are read without a check.
                    for (ChangeTariffData.Option option : optionsSortedByPrice) {
                        minPrice.setChargedPrice(
                                minPrice.getChargedPrice() + option.getRecurringPrice().getChargedPrice()
                        );

                        // The integer and fraction strings are rebuilt after every addition so
                        // they always match the running sum.
                        BigDecimal bigDecimalChargedPrice = BigDecimal.valueOf(minPrice.getChargedPrice());
                        String chargedPriceInteger = MathUtil.toIntegerString(bigDecimalChargedPrice);
                        String chargedPriceFraction = MathUtil.getFractionalPart(bigDecimalChargedPrice);
                        minPrice.setChargedPriceInteger(chargedPriceInteger);
                        minPrice.setChargedPriceFraction(chargedPriceFraction);

                        // Example: base charged 10.0 and original 12.0, plus an option at 5.0 and
                        // 5.0, gives charged 15.0 against original 17.0. These differ, so the
                        // original-price string is set to the German-formatted 17.0. An
                        // original-price string set in an earlier iteration is kept even when
                        // later sums are equal.
                        BigDecimal bigDecimalOriginalPrice = BigDecimal.valueOf(minPrice.getOriginalPrice() + option.getRecurringPrice().getOriginalPrice());

                        if (!bigDecimalChargedPrice.equals(bigDecimalOriginalPrice)) {
                            minPrice.setOriginalPriceString(MathUtil.formatGerman(
                                    BigDecimal.valueOf(
                                            minPrice.getOriginalPrice() + option.getRecurringPrice().getOriginalPrice()
                                    )
                            ));
                        }

                        // The original price is only accumulated after the comparison above,
                        // because that comparison needs the pre-addition value plus the option's
                        // price.
                        minPrice.setOriginalPrice(
                                minPrice.getOriginalPrice() + option.getRecurringPrice().getOriginalPrice()
                        );

                        // Every option overwrites the duration label, so the label of the last
                        // option added wins.
                        minPrice.setDurationLabel(option.getRecurringPrice().getDurationLabel());
                    }
                }
            }
        }

        return minPrice;
    }

    /**
     * Entry point. An empty product list yields data with tariff change disallowed and nothing
     * else set. Otherwise the response must carry a current contract, and `contract` must be
     * non-null.
     */
    public static ChangeTariffData convertResponse(ChangeTariffListResponse changeTariffListResponse, Service service, Contract contract) {

        ChangeTariffData.ChangeTariffDataBuilder changeTariffDataBuilder = ChangeTariffData.newBuilder();

        if (changeTariffListResponse.getProducts().isEmpty()) {
            changeTariffDataBuilder.setTariffChangeAllowed(false);
            return changeTariffDataBuilder.build();
        }

        ChangeTariffData.CurrentContract currentContract =
                buildCurrentContract(changeTariffListResponse, service, contract);

        // Products whose type is neither PRE_PAID nor POST_PAID appear in neither list. They are
        // still converted for the partner map below, which takes the full product list.
        List<ChangeTariffData.Product> prepaidProducts =
                convertProductsOfType(changeTariffListResponse.getProducts(), ContractType.PRE_PAID);

        List<ChangeTariffData.Product> postpaidProducts =
                convertProductsOfType(changeTariffListResponse.getProducts(), ContractType.POST_PAID);

        // The partner map is built from the unfiltered list before filtering, because the filter
        // relies on it to decide which flex products to drop.
        Map<String, ChangeTariffData.Product> partnerProductMap = buildPartnerProductMap(changeTariffListResponse.getProducts());

        prepaidProducts = filterUnmatchedProducts(prepaidProducts, partnerProductMap);
        postpaidProducts = filterUnmatchedProducts(postpaidProducts, partnerProductMap);

        // Defaults are applied only to the filtered lists; the partner map values are built by
        // separate `convertProduct` calls.
        applyProductDefaults(prepaidProducts);
        applyProductDefaults(postpaidProducts);

        changeTariffDataBuilder.setTariffChangeAllowed(true);
        changeTariffDataBuilder.setCurrentContract(currentContract);
        changeTariffDataBuilder.setPrepaidProducts(prepaidProducts);
        changeTariffDataBuilder.setPostpaidProducts(postpaidProducts);
        changeTariffDataBuilder.setPartnerProducts(partnerProductMap);

        return changeTariffDataBuilder.build();
    }

    /**
     * Text fields that are null become empty strings, so the bullet always carries non-null
     * descriptions.
     */
    private static ChangeTariffData.Bullet convertBullet(ChangeTariffListResponse.Bullet bullet) {
        ChangeTariffData.Bullet.BulletBuilder bulletBuilder = ChangeTariffData.Bullet.newBuilder();

        bulletBuilder.setType(
                parseOptionGroupType(bullet.getType())
        );

        bulletBuilder.setDescription(nullToEmpty(bullet.getDescription()));
        bulletBuilder.setAdditionalDescription(nullToEmpty(bullet.getAdditionalDescription()));
        bulletBuilder.setPromotionalDescription(nullToEmpty(bullet.getPromotionalDescription()));
        bulletBuilder.setPromotionalOffer(bullet.isPromotionalOffer());

        return bulletBuilder.build();
    }

    /**
     * At most the first four converted bullets are kept. A longer list is cut with `subList`,
     * which gives a view backed by the mapped list.
     */
    static List<ChangeTariffData.Bullet> convertBullets(List<ChangeTariffListResponse.Bullet> bullets) {
        List<ChangeTariffData.Bullet> bonBullets = ListUtility.map(bullets, ChangeTariffResponseConverter::convertBullet);
        if (bonBullets.size() > 4) {
            bonBullets = bonBullets.subList(0, 4);
        }
        return bonBullets;
    }

    /**
     * A null `service` gives an empty service name. Each lookup parses every contingent type again
     * to find the telephony, SMS and data contingents.
     */
    private static ChangeTariffData.CurrentContract buildCurrentContract(ChangeTariffListResponse changeTariffListResponse, Service service, Contract contract) {
        String serviceName = "";
        if (service != null) {
            serviceName = service.getName();
        }
        ChangeTariffListResponse.CurrentContract response = changeTariffListResponse.getCurrentContract();
        List<Contingent> contingents = response.getContingents();

        Contingent telephonyContingent = ListUtility.findSingle(contingents, contingent ->
                parseOptionGroupType(contingent.getType()) == OptionGroupType.TELEPHONY);

        Contingent smsContingent = ListUtility.findSingle(contingents, contingent ->
                parseOptionGroupType(contingent.getType()) == OptionGroupType.SMS);

        Contingent dataContingent = ListUtility.findSingle(contingents, contingent ->
                parseOptionGroupType(contingent.getType()) == OptionGroupType.DATA);

        return new ChangeTariffData.CurrentContract(
                response.getProductType(),
                serviceName,
                contract.getContractNumber(),

                // A missing contingent is shown as a dash.
                contingentAmountOrDash(telephonyContingent),
                contingentAmountOrDash(smsContingent),
                contingentAmountOrDash(dataContingent),

                response.isHomespot(),
                response.isHasBankAccountData());
    }

    /**
     * Passes each footnote through unchanged via `keepFootnote`.
     */
    private static List<Footnote> convertFootnotes(List<Footnote> footnotes) {
        return ListUtility.map(
                footnotes,
                ChangeTariffResponseConverter::keepFootnote
        );
    }

    /**
     * The group id comes from the enclosing option group, not from the option. The recurring price
     * stays null when the option has none, because `convertPriceWithPromotions` returns null for
     * it.
     */
    private static ChangeTariffData.Option convertOption(ChangeTariffListResponse.OptionGroup optionGroup, ChangeTariffListResponse.Option option) {
        ChangeTariffData.Option.OptionBuilder optionBuilder = ChangeTariffData.Option.newBuilder();

        optionBuilder.setName(
                option.getName()
        );

        optionBuilder.setId(
                option.getOptionId()
        );

        optionBuilder.setGroupId(
                optionGroup.getGroupId()
        );

        optionBuilder.setPromotionalOffer(option.isPromotionalOffer());

        optionBuilder.setFootnotes(
                convertFootnotes(option.getFootnotes())
        );

        optionBuilder.setCheckout(
                option.getCheckout()
        );

        optionBuilder.setDetails(
                option.getInfo()
        );

        optionBuilder.setPreselected(
                option.isPreselected()
        );

        optionBuilder.setRecurringPrice(
                convertPriceWithPromotions(option.getRecurringPrice())
        );

        return optionBuilder.build();
    }

    /**
     * The group itself is handed down to its subgroups so that every option converted inside it
     * gets this group's id.
     */
    private static ChangeTariffData.OptionGroup convertOptionGroup(ChangeTariffListResponse.OptionGroup optionGroup) {
        ChangeTariffData.OptionGroup.OptionGroupBuilder optionGroupBuilder = ChangeTariffData.OptionGroup.newBuilder();

        optionGroupBuilder.setId(
                optionGroup.getGroupId()
        );

        optionGroupBuilder.setName(
                optionGroup.getName()
        );

        optionGroupBuilder.setType(
                parseOptionGroupType(optionGroup.getType())
        );

        optionGroupBuilder.setFootnotes(
                convertFootnotes(optionGroup.getGroupFootnotes())
        );

        optionGroupBuilder.setMinSelectionCount(
                optionGroup.getMinSelectionCount()
        );

        optionGroupBuilder.setMaxSelectionCount(
                optionGroup.getMaxSelectionCount()
        );

        optionGroupBuilder.setSubGroups(
                convertSubGroups(optionGroup, optionGroup.getSubgroups())
        );

        return optionGroupBuilder.build();
    }

    private static List<ChangeTariffData.OptionGroup> convertOptionGroups(List<ChangeTariffListResponse.OptionGroup> optionGroups) {
        return ListUtility.map(optionGroups, ChangeTariffResponseConverter::convertOptionGroup);
    }

    /**
     * Returns null for a null price, unlike `convertBasePrice`, which returns an empty `Price`.
     * Options can therefore end up without a price.
     */
    static ChangeTariffData.Price convertPriceWithPromotions(Price recurringPrice) {
        if (recurringPrice == null) {
            return null;
        }

        ChangeTariffData.Price price = convertBasePrice(recurringPrice);
        List<ChangeTariffData.Promotion> promotions = ListUtility.map(recurringPrice.getPromotions(), ChangeTariffResponseConverter::convertPromotion);
        price.setPromotions(promotions);

        return price;
    }

    private static List<ChangeTariffData.Option> convertOptions(ChangeTariffListResponse.OptionGroup optionGroup, List<ChangeTariffListResponse.Option> options) {
        return ListUtility.map(options,
                option -> convertOption(optionGroup, option)
        );
    }

    /**
     * Returns an empty `Price` for null input, so `buildTotalPrice` always has an object to
     * accumulate into.
     */
    private static ChangeTariffData.Price convertBasePrice(Price recurringPrice) {
        if (recurringPrice == null) {
            return new ChangeTariffData.Price();
        }

        ChangeTariffData.Price.PriceBuilder pricesBuilder = ChangeTariffData.Price.newBuilder();
        double chargedPrice = recurringPrice.getChargedPrice();
        pricesBuilder.setChargedPrice(chargedPrice);

        // Pay attention: The decimal separator in BigDecimal is ".".
        BigDecimal bigDecimalChargedPrice = BigDecimal.valueOf(chargedPrice);
        String chargedPriceInteger = MathUtil.toIntegerString(bigDecimalChargedPrice);
        String chargedPriceFraction = MathUtil.getFractionalPart(bigDecimalChargedPrice);
        pricesBuilder.setChargedPriceInteger(chargedPriceInteger);
        pricesBuilder.setChargedPriceFraction(chargedPriceFraction);

        pricesBuilder.setDurationLabel(
                recurringPrice.getDurationLabel()
        );

        // Both values pass through `BigDecimal.valueOf`, so equal doubles give equal BigDecimals
        // despite the scale-sensitive `equals`. Example: charged 9.99 and original 14.99 differ,
        // so the original-price string is set; 10.0 and 10.0 leave it unset.
        BigDecimal bigDecimalOriginalPrice = BigDecimal.valueOf(recurringPrice.getOriginalPrice());

        if (!bigDecimalChargedPrice.equals(bigDecimalOriginalPrice)) {
            // This call uses `new BigDecimal(double)`, which holds the exact binary value of the
            // double rather than the shortest decimal form used in the comparison above.
            pricesBuilder.setOriginalPriceString(
                    MathUtil.formatGerman(new BigDecimal((recurringPrice.getOriginalPrice())))
            );
        }

        pricesBuilder.setOriginalPrice(
                recurringPrice.getOriginalPrice()
        );

        return pricesBuilder.build();
    }

    /**
     * A product counts as a mixer when its presentation is MADEIRA or POST_PAID_MIXER. That flag
     * later drives the web-navigation default.
     */
    static ChangeTariffData.Product convertProduct(ChangeTariffListResponse.Product product) {
        boolean isMixer = product.getPresentation() == ServicePresentation.MADEIRA || product.getPresentation() == ServicePresentation.POST_PAID_MIXER;

        ChangeTariffData.Product.ProductBuilder productBuilder = ChangeTariffData.Product.newBuilder();

        productBuilder.setId(
                product.getProductId()
        );

        productBuilder.setName(
                product.getName()
        );

        productBuilder.setSubtitle(
                product.getSubtitle()
        );

        productBuilder.setDeeplink(
                product.getDeeplink()
        );

        productBuilder.setType(
                product.getType()
        );

        productBuilder.setProductInformationSheetUrl(
                product.getProductInformationSheetUrl()
        );

        productBuilder.setBullets(
                convertBullets(product.getBullets())
        );

        // A null array gives an empty list; otherwise `Arrays.asList` gives a fixed-size list
        // backed by the array.
        productBuilder.setLegalUsps(
                product.getLegalUsps() == null ? Collections.emptyList() : Arrays.asList(product.getLegalUsps())
        );

        productBuilder.setFootnotes(
                convertFootnotes(product.getFootnotes())
        );

        productBuilder.setPrice(
                buildRecurringPrice(product)
        );

        // `buildTotalPrice` converts the option groups again on its own, independently of the
        // conversion stored below.
        productBuilder.setMinPrice(
                buildTotalPrice(product)
        );

        productBuilder.setPromotionalOffer(product.isPromotionalOffer());

        productBuilder.setHomespot(product.isHomespot());

        productBuilder.setOptionGroups(
                convertOptionGroups(product.getGroups())
        );

        productBuilder.setPartnerProductIdMissingReason(product.getPartnerProductIdMissingReason());

        productBuilder.setMixer(isMixer);

        productBuilder.setFlex(product.isFlex());

        productBuilder.setAddMobileUrl(product.getAddMobileUrl());

        // The earliest change date is set as a German-formatted string only when the response
        // provides one; otherwise the builder's default stays.
        if (product.getEarliestPossibleChangeDate() != null) {
            productBuilder.setEarliestPossibleChangeDate(
                    DateTimeUtils.formatGermanDate(
                            product.getEarliestPossibleChangeDate()
                    )
            );
        }

        return productBuilder.build();
    }

    /**
     * Returns null when the product has no recurring price. Otherwise it returns the base price
     * with the promotions of that same recurring price attached.
     */
    static ChangeTariffData.Price buildRecurringPrice(ChangeTariffListResponse.Product product) {
        Price recurringPrice = product.getRecurringPrice();

        if (recurringPrice == null) {
            return null;
        }

        ChangeTariffData.Price price = convertBasePrice(recurringPrice);
        List<ChangeTariffData.Promotion> promotions = convertPromotions(product);
        price.setPromotions(promotions);

        return price;
    }

    private static List<ChangeTariffData.Promotion> convertPromotions(ChangeTariffListResponse.Product product) {
        return ListUtility.map(
                product.getRecurringPrice().getPromotions(),
                ChangeTariffResponseConverter::convertPromotion
        );
    }

    /**
     * Keeps products whose type is exactly `contractType` and converts each one. Products of other
     * types are skipped.
     */
    static List<ChangeTariffData.Product> convertProductsOfType(List<ChangeTariffListResponse.Product> products, ContractType contractType) {
        return ListUtility.map(
                ListUtility.filter(products, p -> p.getType() == contractType),
                ChangeTariffResponseConverter::convertProduct
        );
    }

    /**
     * The discount amount is passed as a German-formatted string rather than a number.
     */
    private static ChangeTariffData.Promotion convertPromotion(Promotion promotion) {
        ChangeTariffData.Promotion.PromotionBuilder promotionBuilder = ChangeTariffData.Promotion.newBuilder();

        promotionBuilder.setDescription(
                promotion.getDescription()
        );

        promotionBuilder.setCampaignName(
                promotion.getCampaignName()
        );

        promotionBuilder.setId(
                promotion.getId()
        );

        promotionBuilder.setDiscountAmount(
                MathUtil.formatGerman(BigDecimal.valueOf(promotion.getDiscountAmount()))
        );

        return promotionBuilder.build();
    }

    /**
     * Options in the subgroup are converted with the parent group so that each one carries the
     * parent's group id.
     */
    private static ChangeTariffData.SubGroup convertSubGroup(ChangeTariffListResponse.OptionGroup optionGroup, ChangeTariffListResponse.Subgroup subGroup) {
        ChangeTariffData.SubGroup.SubGroupBuilder subGroupBuilder = ChangeTariffData.SubGroup.newBuilder();

        subGroupBuilder.setInfoText(
                subGroup.getInfoText()
        );

        subGroupBuilder.setType(
                subGroup.getType()
        );

        subGroupBuilder.setOptions(
                convertOptions(optionGroup, subGroup.getOptions())
        );

        return subGroupBuilder.build();
    }

    private static List<ChangeTariffData.SubGroup> convertSubGroups(ChangeTariffListResponse.OptionGroup optionGroup, List<ChangeTariffListResponse.Subgroup> subgroups) {
        return ListUtility.map(subgroups, subGroup -> convertSubGroup(optionGroup, subGroup));
    }

    /**
     * Delegates to `OptionGroupType.fromStringRepresentation`; bullets, contingents and option
     * groups all resolve their type strings through it.
     */
    static OptionGroupType parseOptionGroupType(String optionGroupType) {
        return OptionGroupType.fromStringRepresentation(
                optionGroupType
        );
    }

    /**
     * Maps the id of each product whose partner product id names another product in the same list
     * to that partner's converted product. Example: A with partner "B" and B with no partner give
     * {A → converted B}. A partner id that matches no product in the list adds no entry. An empty
     * list gives an empty map.
     */
    static Map<String, ChangeTariffData.Product> buildPartnerProductMap(List<ChangeTariffListResponse.Product> products) {
        Map<String, ChangeTariffData.Product> partnerProductMap = new HashMap<>();
        if (ListUtility.isEmpty(products)) {
            return partnerProductMap;
        }

        Map<String, ChangeTariffData.Product> productsMap = buildProductMap(products);

        // Reassigning `products` only rebinds the local parameter; the caller's list is untouched.
        products = ListUtility.filter(products,
                p -> p.getPartnerProductId() != null && productsMap.get(p.getPartnerProductId()) != null
        );

        ListUtility.forEach(
                products,
                product -> partnerProductMap.put(
                        product.getProductId(),
                        productsMap.get(product.getPartnerProductId())
                )
        );

        return partnerProductMap;
    }

    /**
     * Converts every product regardless of contract type. If two products share an id, the later
     * one overwrites the earlier, as `HashMap.put` replaces the value.
     */
    private static Map<String, ChangeTariffData.Product> buildProductMap(List<ChangeTariffListResponse.Product> products) {
        Map<String, ChangeTariffData.Product> productMap = new HashMap<>();
        if (ListUtility.isEmpty(products)) {
            return productMap;
        }
        ListUtility.forEach(
                products,
                product -> productMap.put(
                        product.getProductId(),
                        convertProduct(product)
                )
        );
        return productMap;
    }

    /**
     * Returns the contingent's amount string as it is when a contingent was found.
     */
    private static String contingentAmountOrDash(Contingent contingent) {
        return contingent == null ? "-" : contingent.getAmount();
    }

    /**
     * Converts the product's groups again and gathers the options of all non-null subgroups of
     * every group equal to `optionGroup`. Matching relies on
     * `ChangeTariffData.OptionGroup.equals`, because the passed group is a separately converted
     * instance.
     */
    private static List<ChangeTariffData.Option> collectGroupOptions(ChangeTariffListResponse.Product product, ChangeTariffData.OptionGroup optionGroup) {
        List<ChangeTariffData.Option> options = new ArrayList<>();

        List<ChangeTariffData.OptionGroup> mappedOptionGroups = convertOptionGroups(product.getGroups());
        if (product.getGroups() != null) {
            for (ChangeTariffData.OptionGroup otherGroup : mappedOptionGroups) {
                if (otherGroup != null) {
                    if (otherGroup.equals(optionGroup)) {
                        for (ChangeTariffData.SubGroup subgroup : otherGroup.getSubGroups()) {
                            if (subgroup != null) {
                                List<ChangeTariffData.Option> groupOptions = subgroup.getOptions();
                                options.addAll(groupOptions);
                            }
                        }
                    }
                }
            }
        }
        return options;
    }

    private static String nullToEmpty(String promotionalDescription) {
        return promotionalDescription == null ? "" : promotionalDescription;
    }

    /**
     * Identity mapping, so footnotes are copied into the view model as the same objects.
     */
    private static Footnote keepFootnote(Footnote footnote) {
        return footnote;
    }
}
