package de.talvovio.meincongstar.shared.ui.validation;

import com.mobsandgeeks.saripaar.Rule;

import java.util.List;

/**
 * Told by ValidationController whether the one source it was registered for passed or failed the
 * last validation.
 */
public interface ValidationListener {

    void validationFailed(List<Rule> failedRules);

    void validationSucceeded();
}
