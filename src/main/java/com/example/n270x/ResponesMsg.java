/*
 * The upload server's reply, as Gson reads it.
 */
package com.example.n270x;

public class ResponesMsg {
    public String result;
    public int stateCode;
}
