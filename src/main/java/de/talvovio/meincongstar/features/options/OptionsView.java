package de.talvovio.meincongstar.features.options;

import androidx.annotation.StringRes;

import de.talvovio.meincongstar.shared.database.OptionGroupContent;

import java.util.List;

/**
 * Screen contract: switching between the mixer and the tabbed options, setting the title, and
 * closing.
 */
public interface OptionsView {
  void showMixerView();

  void showOptionsView();

  void finish();

  /**
   * Displays the toolbar title
   *
   * @param resId Title resource id
   */
  void setTitle(@StringRes int resId);

  /**
   * Builds one tab per group content, in list order.
   */
  void setUpTabs(List<OptionGroupContent> contents);

  /**
   * Displays the toolbar title
   *
   * @param name Title name
   */
  void setTitle(String name);
}
