/*
 * Serializable record of one access-info entry, the form AcsDataJava writes to disk; the
 * constructor sets every String field to empty and IS_FAMILY to false.
 */
package kr.co.qualarix.accesscontrolapp;

import java.io.Serializable;
import java.util.Date;

class ACCESS_INFO_DATA_JAVA implements Serializable {

    public ACCESS_INFO_DATA_JAVA() {
        DESC = "";
        DONG = "";
        HO = "";
        IS_FAMILY = false;
        PHONE = "";
        ROLE = "";
        STATUS = "";
        SUB_ROLE = "";
        USER_ID = "";
        USER_NAME = "";
        COMPLEX_CODE = "";
        DOCUMENT_ID = "";
    }

    /**
     * The only field the constructor leaves unset, so it stays null until a save copies a date in.
     */
    public Date DATE;
    public String DESC;
    public String DONG;
    public String HO;
    public Boolean IS_FAMILY;
    public String PHONE;
    public String ROLE;
    public String STATUS;
    public String SUB_ROLE;
    public String USER_ID;
    public String USER_NAME;
    public String COMPLEX_CODE;
    public String DOCUMENT_ID;

}
