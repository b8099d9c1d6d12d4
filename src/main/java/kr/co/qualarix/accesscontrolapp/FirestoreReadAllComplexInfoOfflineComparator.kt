/*
 * Sorts complex documents by NAME in ascending order with compareValues, treating a null NAME as
 * smallest.
 */
package kr.co.qualarix.accesscontrolapp

class FirestoreReadAllComplexInfoOfflineComparator<T> : Comparator<AcsDataManager.COMPLEX_DOC_ITEM> {
    override fun compare(
        first: AcsDataManager.COMPLEX_DOC_ITEM,
        second: AcsDataManager.COMPLEX_DOC_ITEM
    ): Int {
        return compareValues(first.NAME , second.NAME)
    }
}
