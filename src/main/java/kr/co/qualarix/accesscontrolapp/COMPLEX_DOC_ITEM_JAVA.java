package kr.co.qualarix.accesscontrolapp;

import java.io.Serializable;

/**
 * Serialized form of one complex entry in complex_data.ser.
 */
class COMPLEX_DOC_ITEM_JAVA implements Serializable {
    public String CODE = "";
    public String NAME = "";
    public String POS = "";

    public COMPLEX_DOC_ITEM_JAVA() {
    }
}
