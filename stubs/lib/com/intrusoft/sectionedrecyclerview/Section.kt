// Stand-in for SectionedRecyclerView (com.intrusoft:sectionedrecyclerview), which Maven Central
// does not serve. Written here from the app's one implementer (data/response/MatchedBetModel.kt):
// a section of a sectioned list is whatever can list its child items.
package com.intrusoft.sectionedrecyclerview

interface Section<C> {
    /** The rows shown under this section's header. */
    fun getChildItems(): List<C>
}
