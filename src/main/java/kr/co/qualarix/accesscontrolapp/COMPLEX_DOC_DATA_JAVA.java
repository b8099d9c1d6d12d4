/*
 * Serializable holder for the complex entries written together; the list starts empty, so a new
 * instance writes none.
 */
package kr.co.qualarix.accesscontrolapp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Root object written to complex_data.ser.
 */
class COMPLEX_DOC_DATA_JAVA implements Serializable {
    public ArrayList<COMPLEX_DOC_ITEM_JAVA> INFO_LIST = new ArrayList<>();

    public COMPLEX_DOC_DATA_JAVA() {
    }
}
