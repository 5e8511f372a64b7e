package de.talvovio.meincongstar.features.feedback;

/**
 * MVP Interface for {@link FeedbackActivity}
 */
public interface FeedbackView {
    /**
     * Receives the contract number that is written into the email body.
     */
    void showFeedbackEmail(String contractNumber);
}
