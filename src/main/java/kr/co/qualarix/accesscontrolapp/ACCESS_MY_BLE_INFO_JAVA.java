/*
 * Serializable record of one BLE device entry as stored by AcsDataJava, holding location, device
 * name and elevator-call address; the constructor fills every field with an empty string or false.
 */
package kr.co.qualarix.accesscontrolapp;

import java.io.Serializable;

class ACCESS_MY_BLE_INFO_JAVA implements Serializable {
    public String COMPLEX_CODE;
    public String LINE;
    public String DONG;
    public String HO;
    public String BLE_NAME;
    public String POS;
    public Boolean IS_ELV_CALL;
    public String ELV_CALL_IP;
    public String ELV_CALL_PORT;
    public ACCESS_MY_BLE_INFO_JAVA(){
        COMPLEX_CODE = "";
        LINE = "";
        DONG = "";
        HO = "";
        BLE_NAME = "";
        POS = "";
        IS_ELV_CALL = false;
        ELV_CALL_IP = "";
        ELV_CALL_PORT = "";
    }
}
