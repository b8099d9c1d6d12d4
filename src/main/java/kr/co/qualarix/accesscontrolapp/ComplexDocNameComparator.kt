package kr.co.qualarix.accesscontrolapp

import kr.co.qualarix.accesscontrolapp.AcsDataManager.COMPLEX_DOC_ITEM

internal class ComplexDocNameComparator : Comparator<COMPLEX_DOC_ITEM> {

    /**
     * Orders by NAME alone; compareValues sorts a null name before any non-null one.
     */
    override fun compare(arg0: COMPLEX_DOC_ITEM, arg1: COMPLEX_DOC_ITEM): Int = compareValues(arg0.NAME, arg1.NAME)
}
