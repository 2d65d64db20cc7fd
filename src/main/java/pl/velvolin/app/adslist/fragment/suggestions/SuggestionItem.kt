/*
 * Marker type for the entries in a suggestion list.
 */
package pl.velvolin.app.adslist.fragment.suggestions

interface SuggestionItem
