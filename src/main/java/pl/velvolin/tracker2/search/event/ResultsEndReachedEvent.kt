/*
 * Search action event for reaching the end of the results, carrying only its name.
 */
package pl.velvolin.tracker2.search.event

class ResultsEndReachedEvent : SearchActionEvent("results_end_reached")
