/*
 * Sorts complex document items by ascending NAME using compareValues, the natural order of that
 * field.
 */
package kr.co.qualarix.accesscontrolapp

import kr.co.qualarix.accesscontrolapp.AcsDataManager.COMPLEX_DOC_ITEM

internal class ComplexDocNameComparator : Comparator<COMPLEX_DOC_ITEM> {

    override fun compare(first: COMPLEX_DOC_ITEM, second: COMPLEX_DOC_ITEM): Int = compareValues(first.NAME, second.NAME)
}
