package pl.velvolin.tracker2

/**
 * Keeps track of events and removes an earlier one when another with the same name and type is passed
 */
object TrackerRegistry {

  /**
   * Entries are kept in insertion order. The tag is stored, but matching never uses it.
   */
  private val trackersList = ArrayList<Pair<String, BaseTracker>>()

  /**
   * Removes every entry with the same name and type, not only the first one.
   */
  private fun removeExisting(tracker: BaseTracker) {
    val iterator = trackersList.iterator()
    while (iterator.hasNext()) {
      val registeredEvent = iterator.next().second
      if (registeredEvent.name == tracker.name && registeredEvent.type == tracker.type) {
        iterator.remove()
      }
    }
  }

  /**
   * Method will track new event
   * If @param[replace] is true, method will check if event type is already registered and then remove it,
   * then add new one. If @param[replace] is false, will just add new on to the list
   */
  @JvmStatic
  fun track(
    event: BaseTracker,
    tag: String = "",
    replace: Boolean = true
  ) {
    // With replace false, duplicates pile up. The list only shrinks when a matching event is
    // tracked with replace true.
    if (replace) removeExisting(event)
    trackersList.add(Pair(tag, event))
  }
}
