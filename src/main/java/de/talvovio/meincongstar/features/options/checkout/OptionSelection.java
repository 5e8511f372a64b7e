/*
 * Keeps, per option group, a baseline id recorded by select and a current option changed by update
 * or clear. computeChanges returns only the groups whose current option differs from their
 * baseline. update and clearSelection emit that diff through a subject; select records silently.
 */
package de.talvovio.meincongstar.features.options.checkout;

import androidx.annotation.NonNull;

import de.talvovio.meincongstar.features.options.mars.OptionGroupType;
import de.talvovio.meincongstar.shared.database.Option;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

class OptionSelection {

  /**
   * A BehaviorSubject replays the latest change map to each new subscriber.
   */
  private final BehaviorSubject<Map<OptionGroupType, Option>> selectionSubject = BehaviorSubject.create();

  // Holds the ids of the options passed to select()
  private final Map<OptionGroupType, String> selectedIds = new HashMap<>();
  private final Map<OptionGroupType, Option> selectedOptions = new HashMap<>();

  /**
   * Clears all option group selections
   */
  void clearSelection() {
    // Only the current options are cleared; the baselines stay. So every group whose baseline is
    // not "EMPTY" then shows as a change to null.
    selectedOptions.clear();
    selectionSubject.onNext(computeChanges());
  }

  /**
   * Compares the selected options against the stored ids
   *
   * @return new map with only the changes.
   */
  @NonNull
  Map<OptionGroupType, Option> computeChanges() {
    Map<OptionGroupType, Option> changes = new HashMap<>();
    // Only groups that went through select are compared; groups set only by update never appear in
    // the changes.
    for (Map.Entry<OptionGroupType, String> entry : selectedIds.entrySet()) {
      Option newOption = selectedOptions.get(entry.getKey());
      // A null option counts as "EMPTY". So a group with baseline "EMPTY" and no current option is
      // unchanged.
      if (entry.getValue().compareTo(newOption == null ? "EMPTY" : newOption.getId()) != 0) {
        changes.put(entry.getKey(), newOption);
      }
    }
    return changes;
  }

  Observable<Map<OptionGroupType, Option>> observeSelections() {
    return selectionSubject
      .subscribeOn(Schedulers.io())
      .asObservable();
  }

  void select(@NonNull OptionGroupType optionGroupType, Option selectedOption) {
    // A null option is stored as "EMPTY", which matches how computeChanges treats a null current
    // option.
    selectedIds.put(optionGroupType, selectedOption == null ? "EMPTY" : selectedOption.getId());
    selectedOptions.put(optionGroupType, selectedOption);
  }

  void update(@NonNull OptionGroupType optionGroupType, Option newOption) {
    selectedOptions.put(optionGroupType, newOption);
    // Each update emits a freshly computed change map, not the raw selections.
    selectionSubject.onNext(computeChanges());
  }

}
