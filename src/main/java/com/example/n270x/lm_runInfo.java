/*
 * The parsed live reading of an L reply: the display text, the device status and its ID.
 */
package com.example.n270x;

public class lm_runInfo {
    public String msg;
    public String status;
    public String id;
}
