/*
 * Serializable wrapper holding one public string list, LIST, which starts empty.
 */
package kr.co.qualarix.accesscontrolapp;

import java.io.Serializable;
import java.util.ArrayList;

class STRING_ARRAY_JAVA implements Serializable {
    public ArrayList<String> LIST = new ArrayList<>();


    public STRING_ARRAY_JAVA() {
    }
}
