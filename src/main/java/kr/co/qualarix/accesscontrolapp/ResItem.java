/*
 * Holder of three public strings, result_code, rq_start_time and rq_end_time, each starting null.
 */
package kr.co.qualarix.accesscontrolapp;

public class ResItem {
    public String result_code;
    public String rq_start_time;
    public String rq_end_time;

}
