/*
 * Serializable container that AcsDataJava writes and reads as one object; the constructor creates
 * LIST empty.
 */
package kr.co.qualarix.accesscontrolapp;

import java.io.Serializable;
import java.util.ArrayList;

class ACCESS_MY_BLE_INFO_LIST_JAVA implements Serializable {
    public ACCESS_MY_BLE_INFO_LIST_JAVA() {
        LIST = new ArrayList<ACCESS_MY_BLE_INFO_JAVA>();
    }
    public ArrayList<ACCESS_MY_BLE_INFO_JAVA> LIST;
}
