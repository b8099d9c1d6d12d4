/*
 * Plain holder for a BLEID string with a getter and setter.
 */
package kr.co.qualarix.accesscontrolapp;

public class PostItem {

    private String BLEID;

    public String getBLEID() {
        return BLEID;
    }

    public void setBLEID(String BLEID) {
        this.BLEID = BLEID;
    }
}
