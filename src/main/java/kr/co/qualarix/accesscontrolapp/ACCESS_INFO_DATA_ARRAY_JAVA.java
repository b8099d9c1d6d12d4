/*
 * Serializable wrapper that lets a whole list of access-info records be written as one object.
 */
package kr.co.qualarix.accesscontrolapp;

import java.io.Serializable;
import java.util.ArrayList;

class ACCESS_INFO_DATA_ARRAY_JAVA implements Serializable {
    public ArrayList<ACCESS_INFO_DATA_JAVA> LIST;
    public ACCESS_INFO_DATA_ARRAY_JAVA() {
        LIST = new ArrayList<ACCESS_INFO_DATA_JAVA>();
    }
}
