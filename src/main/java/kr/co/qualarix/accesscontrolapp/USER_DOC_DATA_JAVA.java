/*
 * Serializable record of user strings; PHONE, USER_ID and USER_NAME start empty, while DOCUMENT_ID
 * starts null.
 */
package kr.co.qualarix.accesscontrolapp;

import java.io.Serializable;

class USER_DOC_DATA_JAVA implements Serializable {


    public String DOCUMENT_ID;
    public String PHONE = "";
    public String USER_ID = "";
    public String USER_NAME = "";

    public USER_DOC_DATA_JAVA() {
    }
}
