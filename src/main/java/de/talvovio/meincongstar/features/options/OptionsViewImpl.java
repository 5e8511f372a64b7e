/*
 * Shows either a mixer area or a tabbed pager of option groups, as the presenter asks through the
 * OptionsView calls. Tabs and pager are kept in step by two listeners: the tab listener moves the
 * pager, and the page listener moves the tab and tracks the selected group. The presenter is
 * attached once the views are bound after inflation and detached when the view leaves the window.
 * Each setUpTabs call rebuilds the tabs and tries to keep the previously selected group selected.
 */
package de.talvovio.meincongstar.features.options;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.features.options.classic.OptionsCategoryAdapter;
import de.talvovio.meincongstar.features.options.mars.OptionGroupType;
import de.talvovio.meincongstar.shared.database.OptionGroupContent;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.tracking.TrackedViews;
import de.talvovio.meincongstar.shared.ui.misc.TabChangedAdapter;
import de.talvovio.meincongstar.shared.util.PageChangeListener;
import de.talvovio.meincongstar.shared.util.ViewUtility;

import java.util.List;

import javax.inject.Inject;

/**
 * This view does two things
 * 1. Switching between the mixer view and the options view depending on the ServicePresentation
 * 2. Holding the tabbed option categories that are used for option bookings
 */
public class OptionsViewImpl extends LinearLayout implements OptionsView {

  @BindView(R.id.options_toolbar) Toolbar toolbar;
  @BindView(R.id.options_viewpager) ViewPager optionsViewPager;
  @BindView(R.id.options_tab_layout) TabLayout tabLayout;
  @BindView(R.id.vs_mixer) ViewStub viewStubMixer;

  @Inject OptionsPresenter presenter;
  @Inject BaseActivity activity;

  /**
   * Stays null until the first setUpTabs call; it is then installed once and reused across later
   * rebuilds.
   */
  private PageChangeListener pageChangeListener;
  private OptionsCategoryAdapter categoryAdapter;
  private TabChangedAdapter tabChangedAdapter;

  public OptionsViewImpl(Context context, AttributeSet attrs) {
    super(context, attrs);
    ViewUtility.injectDependencies(this);
    // A single instance, so setUpTabs and finish can remove and re-add the same listener; it moves
    // the pager to whichever tab is now selected.
    tabChangedAdapter = new TabChangedAdapter(tab -> optionsViewPager.setCurrentItem(tabLayout.getSelectedTabPosition()));
  }

  private void onTabSelected(int position) {
    // Each tab's tag holds its OptionGroupType, set in setUpTabs; with no tab at the position, no
    // event is tracked.
    @Nullable TabLayout.Tab tabAtPosition = tabLayout.getTabAt(position);
    if (tabAtPosition != null) {
      trackGroupSelected((OptionGroupType) tabAtPosition.getTag());
    }
  }

  private void installPageChangeListener() {
    if (pageChangeListener == null) {
      pageChangeListener = new PageChangeListener(tabLayout) {
        @Override
        public void onPageSelected(int position) {
          super.onPageSelected(position);
          onTabSelected(position);
        }
      };
      // Adding the listener reports only later page changes, so the first tab is tracked once
      // here.
      onTabSelected(0);
      optionsViewPager.addOnPageChangeListener(pageChangeListener);
    }
  }

  private void submitCategories(List<OptionGroupContent> optionGroups) {
    categoryAdapter.setOptionGroups(optionGroups);
  }

  @Override public void showMixerView() {

    activity.trackView(TrackedViews.OPTIONS_MIXER_VIEW);

    optionsViewPager.setVisibility(GONE);
    tabLayout.setVisibility(GONE);
    // Making the ViewStub visible inflates its layout the first time; later calls only toggle
    // visibility.
    viewStubMixer.setVisibility(VISIBLE);
  }

  @Override public void showOptionsView() {

    activity.trackView(TrackedViews.OPTIONS_VIEW);

    tabLayout.setVisibility(VISIBLE);
    optionsViewPager.setVisibility(VISIBLE);
    viewStubMixer.setVisibility(GONE);
  }

  public void trackGroupSelected(OptionGroupType selectedTab) {
    // Group types without a case here send no tracking event.
    switch (selectedTab) {
      case DATA:
        activity.trackEvent(TrackedEvents.tapData);
        break;
      case SMS:
        activity.trackEvent(TrackedEvents.tapMessage);
        break;
      case TELEPHONY:
        activity.trackEvent(TrackedEvents.tapPhone);
        break;
      case TALVOVIO_TO_TALVOVIO:
        activity.trackEvent(TrackedEvents.tapC2C);
        break;
      case MUSIC:
        activity.trackEvent(TrackedEvents.tapMusic);
        break;
      case POSTPAID_LIMIT_OPTIONS:
        activity.trackEvent(TrackedEvents.tapFairFlat);
        break;
      case TELEPHONY_AND_SMS:
        activity.trackEvent(TrackedEvents.tapPhoneAndMessage);
        break;
      case VIDEO:
        activity.trackEvent(TrackedEvents.tapVideo);
        break;
      default:
        break;
    }
  }

  @Override
  public void finish() {
    // The tab listener is removed before the activity finishes, so no further tab events reach the
    // pager.
    tabLayout.removeOnTabSelectedListener(tabChangedAdapter);
    activity.finish();
  }

  @Override
  protected void onDetachedFromWindow() {
    // The presenter is detached before the view leaves the window, so its callbacks stop calling
    // into this view.
    presenter.detach();
    super.onDetachedFromWindow();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The views must be bound before the presenter is attached, because its callbacks call view
    // methods that use these fields.
    ButterKnife.bind(this);
    presenter.attachView(this);
    categoryAdapter = new OptionsCategoryAdapter(getContext());
    // Keeps up to four pages on each side of the current page alive, so switching between nearby
    // groups does not rebuild them.
    optionsViewPager.setOffscreenPageLimit(4);
    optionsViewPager.setAdapter(categoryAdapter);
  }

  @Override public void setTitle(String titleName) {
    toolbar.setTitle(titleName);
  }

  @Override
  public void setUpTabs(List<OptionGroupContent> groupContents) {
    // The listener is taken off during the rebuild, so tab events from removing and adding tabs do
    // not move the pager.
    tabLayout.removeOnTabSelectedListener(tabChangedAdapter);

    @Nullable TabLayout.Tab selectedTab = null;

    // The value is -1 when there are no tabs yet, which leaves selectedGroupType null.
    int currentSelectedPosition = tabLayout.getSelectedTabPosition();

    // we search a previously selected option group type
    @Nullable OptionGroupType selectedGroupType = currentSelectedPosition >= 0
      ? (OptionGroupType) tabLayout.getTabAt(currentSelectedPosition).getTag()
      : null;

    tabLayout.removeAllTabs();

    for (OptionGroupContent groupContent : groupContents) {
      TabLayout.Tab tab = tabLayout.newTab();
      OptionGroupType groupType = groupContent.getGroupType();
      tab.setTag(groupType); // keeps track of option group types and order
      int label = groupType.getLabel();
      // A label of -1 means the group type has no string resource, so the group content's own name
      // is shown.
      tab.setText(label == -1 ? groupContent.getName() : getContext().getString(label));

      // The first tab is picked by default, then replaced by the tab whose type matches the old
      // selection. For example, if SMS was selected and the new groups are DATA, SMS, MUSIC, then
      // DATA is picked first and SMS replaces it.
      if (selectedTab == null || selectedGroupType == groupType) {
        // if previously had selected option group type, then we select it again and omit autoselection of first tab
        selectedTab = tab;
      }
      tabLayout.addTab(tab);
    }

    tabLayout.addOnTabSelectedListener(tabChangedAdapter);

    // The adapter gets the same list in the same order as the tabs, so tab positions match page
    // positions.
    submitCategories(groupContents);

    if (selectedTab != null) {
      // The tab is selected after the listener is back, so the pager follows the restored tab.
      selectedTab.select();
    }

    installPageChangeListener();
  }

  @Override
  public void setTitle(@StringRes int resId) {
    toolbar.setTitle(resId);
  }
}
