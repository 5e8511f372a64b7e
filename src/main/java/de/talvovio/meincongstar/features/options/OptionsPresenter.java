package de.talvovio.meincongstar.features.options;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.main.BasePresenter;
import de.talvovio.meincongstar.features.main.CustomerModel;
import de.talvovio.meincongstar.features.main.mars.ServicePresentation;
import de.talvovio.meincongstar.features.options.checkout.CheckoutModel;
import de.talvovio.meincongstar.shared.database.OptionGroupContent;
import de.talvovio.meincongstar.shared.database.Service;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class OptionsPresenter extends BasePresenter<OptionsView> {

  /**
   * Services with these presentations show the mixer view instead of the tabbed option groups.
   */
  private static final Set<ServicePresentation> mixerPresentations = EnumSet.of(
    ServicePresentation.MADEIRA, ServicePresentation.POST_PAID_MIXER
  );

  private final CustomerModel customerModel;
  private final CheckoutModel checkoutModel;
  private Subscription optionGroupsSubscription;

  @Inject
  public OptionsPresenter(CustomerModel customerModel, CheckoutModel checkoutModel) {
    this.customerModel = customerModel;
    this.checkoutModel = checkoutModel;
  }

  private void onServiceSelected(Service service) {
    ServicePresentation presentation = service.getPresentation();
    // For a mixer service, a running option group load is stopped so that its result cannot
    // replace the mixer with tabs.
    if (mixerPresentations.contains(presentation)) {
      // mixer is selected
      // unsubscribe from option groups if any
      if (optionGroupsSubscription != null) {
        optionGroupsSubscription.unsubscribe();
      }
      showMixer(service);
    } else {
      // any other service
      loadOptionGroups();
    }
  }

  /**
   * Is invoked when the option groups are loaded.
   * On an empty list we close this view.
   */
  private void onOptionGroupsLoaded(List<OptionGroupContent> contents) {
    if (view != null) {
      // An empty result closes the screen. Otherwise the tabs are rebuilt from the list.
      if (contents.isEmpty()) {
        view.finish();
      } else {
        view.setUpTabs(contents);
      }
    }

    // Runs even without a view. Registering each group with a null option makes "no option" the
    // baseline for change detection in the checkout model.
    for (OptionGroupContent content : contents) {
      // always sign up all types into checkout model
      checkoutModel.selectOption(null, content.getGroupType());
    }
  }

  /**
   * Loads valid OptionGroupContents
   */
  private void loadOptionGroups() {
    view.setTitle(R.string.options_title_action_bar);
    view.showOptionsView();

    // Only one load runs at a time. A new load starts only when there is none yet or the previous
    // one was unsubscribed.
    if (optionGroupsSubscription == null || optionGroupsSubscription.isUnsubscribed()) {
      optionGroupsSubscription = customerModel.getValidOptionGroupContents()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onOptionGroupsLoaded, throwable -> Timber.e(throwable, "Couldn't get validOptionGroups"));
      // Tracked with the presenter's other subscriptions as well as in its own field, which mixer
      // selection uses to cancel it.
      subscriptions.add(optionGroupsSubscription);
    }
  }

  /**
   * Sets the name as title and shows that the mixer view is meant to be shown.
   *
   * @param service Currently selected service
   */
  private void showMixer(Service service) {
    view.setTitle(service.getName());
    view.showMixerView();
  }

  @Override
  public void attachView(OptionsView view) {
    // Subscribes only once a view is attached, because the service handlers call the view without
    // a null check.
    super.attachView(view);
    subscriptions.add(customerModel.getServiceObservable()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this::onServiceSelected)
    );
  }
}
