package de.talvovio.meincongstar.features.options.checkout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talvovio.meincongstar.features.main.CustomerModel;
import de.talvovio.meincongstar.features.main.mars.ServicePresentation;
import de.talvovio.meincongstar.features.options.AvailableOptionDao;
import de.talvovio.meincongstar.features.options.BookedOptionDao;
import de.talvovio.meincongstar.features.options.OptionGroupContentDao;
import de.talvovio.meincongstar.features.options.mars.OptionGroupType;
import de.talvovio.meincongstar.features.options.mars.OptionOrder;
import de.talvovio.meincongstar.features.options.mars.OrderOptionResponse;
import de.talvovio.meincongstar.features.proposerating.ProposeRatingModel;
import de.talvovio.meincongstar.injection.ApplicationScope;
import de.talvovio.meincongstar.shared.database.AvailableOption;
import de.talvovio.meincongstar.shared.database.BookedOption;
import de.talvovio.meincongstar.shared.database.Option;
import de.talvovio.meincongstar.shared.database.OptionGroupContent;
import de.talvovio.meincongstar.shared.database.Service;
import de.talvovio.meincongstar.shared.network.MarsService;
import de.talvovio.meincongstar.shared.util.ListUtility;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * Responsible for OptionOrders and active option selections.
 */
@ApplicationScope
@Singleton
public class CheckoutModel {

  private final MarsService marsService;
  private final ProposeRatingModel proposeRatingModel;
  private final BookedOptionDao bookedOptionDao;
  private final AvailableOptionDao availableOptionDao;
  private final OptionGroupContentDao optionGroupContentDao;
  private final CustomerModel customerModel;

  private final OptionSelection optionSelection;

  @Inject public CheckoutModel(
      MarsService marsService,
      ProposeRatingModel proposeRatingModel,
      AvailableOptionDao availableOptionDao,
      BookedOptionDao bookedOptionDao,
      OptionGroupContentDao optionGroupContentDao,
      CustomerModel customerModel
  ) {

    this.marsService = marsService;
    this.proposeRatingModel = proposeRatingModel;
    this.bookedOptionDao = bookedOptionDao;
    this.availableOptionDao = availableOptionDao;
    this.optionGroupContentDao = optionGroupContentDao;
    this.customerModel = customerModel;


    // This model is a singleton, so this selection state is shared by every place it is injected.
    this.optionSelection = new OptionSelection();
  }

  /**
   * Creates one order per cart entry from the new option and the id of the option it replaces;
   * either may be null.
   */
  private Observable<List<OptionOrder>> toOptionOrders(CheckoutData checkoutData) {
    return Observable.from(checkoutData.getCheckoutEntries().values())
      .map(inCart -> new OptionOrder(inCart.getNewOption(), inCart.getOldOptionId()))
      .toList();
  }

  /**
   * Computes changes using {@link #optionSelection}
   */
  private Map<OptionGroupType, Option> getSelectedOptions() {
    return optionSelection.computeChanges();
  }

  /**
   * Emits false for a transport error, an unsuccessful HTTP response or an empty body. Otherwise
   * it emits the response's success flag, and a successful order also refreshes the rating due
   * state.
   */
  private Observable<Boolean> sendOrder(Observable<List<OptionOrder>> optionOrders) {
    return optionOrders
      .flatMap(marsService::orderOption)
      .flatMap(result -> {
        // isError is checked first, because a failed call carries no response.
        if (!result.isError() && result.response().isSuccessful()) {
          OrderOptionResponse response = result.response().body();
          //order failed somehow
          if (response == null) {
            return Observable.just(false);
          }

          if (response.isSuccess()) {
            proposeRatingModel.refreshDueState();
          }

          return Observable.just(response.isSuccess());
        }
        return Observable.just(false);
      });
  }

  /**
   * Builds an {@link CheckoutEntry} from an available option
   */
  private CheckoutEntry buildAvailableEntry(@NonNull AvailableOption availableOption, List<BookedOption> bookedOptions) {
    // Every available option must reference an Option; otherwise checkout data is treated as
    // fatally broken.
    Option option = availableOption.getOption();
    if (option == null) {
      throw new RuntimeException("FATAL ERROR: availableOption has no option reference");
    }

    // Finds the booked option being replaced. If getReplaces is null, equals never matches, so
    // there is no replaced option.
    BookedOption replacedOption = ListUtility.findSingle(bookedOptions, remoteCandidate ->
      remoteCandidate.getId().equals(availableOption.getReplaces()));

    //we need a non null replaced option
    if (replacedOption != null && replacedOption.getOption() == null) {
      throw new RuntimeException("FATAL ERROR: replacedOption has no option reference");
    }

    // A missing group type falls back to UNKNOWN. The change date and the replaced name exist only
    // when a booked option is being replaced.
    return new CheckoutEntry(
      availableOption,
      option.getGroupType() != null ? option.getGroupType() : OptionGroupType.UNKNOWN,
      option.getName(),
      option.getCheckoutText(),
      replacedOption != null ? replacedOption.getEarliestChangeDate() : null,
      option.getFootnotes(), // checkout footnotes
      option.getContingentAmount(),
      option.getContingentUnit(),
      availableOption.getOptionId(),
      availableOption.getReplaces(),
      replacedOption != null ? replacedOption.getOption().getName() : null);
  }

  /**
   * Builds an {@link CheckoutEntry} from a null value
   */
  private CheckoutEntry buildNullOptionEntry(OptionGroupContent groupContent, List<BookedOption> bookedOptions) {

    // Takes the first booked option of the same group. Its id becomes the old option id, so the
    // order removes it, and without one the entry has no old id. Every booked option must
    // reference an Option with a group type.
    BookedOption bookedOption = ListUtility.findFirst(bookedOptions, candidate ->
      candidate.getOption().getGroupType().equals(groupContent.getGroupType()));

    return new CheckoutEntry(
      null,
      groupContent.getGroupType(),
      null,
      groupContent.getNullOptionCheckoutText(),
      bookedOption != null ? bookedOption.getEarliestChangeDate() : null,
      groupContent.getNoOptionFootnotes(),
      null,
      null,
      null,
      bookedOption != null ? bookedOption.getId() : null,
      null);
  }

  private CheckoutEntry buildEntry(Map.Entry<OptionGroupType, Option> checkoutData, List<BookedOption> bookedOptions, List<AvailableOption> availableOptions) {

    OptionGroupType groupType = checkoutData.getKey();
    Option selectedOption = checkoutData.getValue();

    // A null value means the group changes to "no option".
    if (selectedOption == null) {
      // There is a possibility to do a null upgrade if there is already a booked option.
      OptionGroupContent optionGroupContent = optionGroupContentDao.findByGroupType(groupType);
      return buildNullOptionEntry(optionGroupContent, bookedOptions);
    } else {
      // Search for option + add, remove or replace.
      AvailableOption matchingAvailable = ListUtility.findSingle(availableOptions, candidate -> candidate.getOption().equals(selectedOption));

      return buildAvailableEntry(matchingAvailable, bookedOptions);
    }
  }

  /**
   * Sends an {@link OptionOrder} removing an booked option from the customers contract
   *
   * @param option Booked option to remove
   */
  public Observable<Boolean> removeOption(BookedOption option) {
    // An order with no new option removes the booked option.
    List<OptionOrder> optionOrders = Collections.singletonList(OptionOrder.builder()
      .oldOptionId(option.getId())
      .newOption(null)
      .build());
    return sendOrder(Observable.just(optionOrders));
  }

  /**
   * Clears all selected options
   */
  public void reset() {
    // Clears only the current picks, not the baselines. Afterwards, every group that had a real
    // option as its baseline counts as changed to "no option".
    optionSelection.clearSelection();
  }

  /**
   * Builds a snapshot of the current selections
   */
  public CheckoutData buildCheckoutData() {
    // We create a main data bundle, which holds services, entries and total price.
    Map<OptionGroupType, CheckoutEntry> checkoutEntries = new HashMap<>();

    // This selectedOptions map consists of only the changes in options.
    Map<OptionGroupType, Option> selectedOptions = getSelectedOptions();
    // We need two other lists to get more background on the changes.
    List<BookedOption> bookedOptions = bookedOptionDao.listBlocking();
    List<AvailableOption> availableOptions = availableOptionDao.listBlocking();

    // Sums the prices of the entries that have an available option; removals and null prices add
    // 0. For example, 4.99 + 2.00 gives 6.99, with float rounding.
    float totalPrice = 0.0f;
    for (Map.Entry<OptionGroupType, Option> checkoutData : selectedOptions.entrySet()) {
      OptionGroupType groupType = checkoutData.getKey();
      CheckoutEntry entry = buildEntry(checkoutData, bookedOptions, availableOptions);

      checkoutEntries.put(groupType, entry);

      // building totalPrice
      @Nullable AvailableOption availableOption = entry.getAvailableOption();
      if (availableOption != null) {
        @Nullable Float price = availableOption.getPrice();
        if (price != null) {
          totalPrice += price;
        }
      }
    }

    // A current service must exist here. Its presentation and product information sheet URL are
    // added to the snapshot.
    Service service = customerModel.getService();
    ServicePresentation servicePresentation = service.getPresentation();
    String pisUrl = service.getProductInformationSheetUrl();

    return new CheckoutData(servicePresentation, checkoutEntries, totalPrice, pisUrl);
  }

  /**
   * Observe changes that happened to the selected options as a whole.
   */
  public Observable<Map<OptionGroupType, Option>> observeSelection() {
    // Emits after update and reset, but not after selectOption.
    return optionSelection.observeSelections();
  }

  /**
   * Builds an options order based on the changed selections and commits it.
   */
  public Observable<Boolean> submitOrder(CheckoutData checkoutData) {
    return sendOrder(toOptionOrders(checkoutData));
  }

  /**
   * Selects the specified {@link Option}
   *
   * @param option Option to select, may be null
   * @param optionGroupType Group the option belongs to
   */
  public void selectOption(Option option, OptionGroupType optionGroupType) {
    // Sets both the baseline and the current pick for the group and emits nothing.
    optionSelection.select(optionGroupType, option);
  }

  /**
   * Updates a selection with a new option.
   *
   * @param newOption New option to select
   * @param optionGroupType Group the new option belongs to
   */
  public void updateSelection(Option newOption, OptionGroupType optionGroupType) {
    // Changes only the current pick, then emits the new change map.
    optionSelection.update(optionGroupType, newOption);
  }
}
