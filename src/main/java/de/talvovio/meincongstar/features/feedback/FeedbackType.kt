package de.talvovio.meincongstar.features.feedback

/**
 * The kinds of feedback the service screen offers, in the order of the feedback_list_items
 * array: an idea (suggestion), a problem, or a rating in the store.
 */
enum class FeedbackType {
    IDEA,
    PROBLEM,
    RATING
}
