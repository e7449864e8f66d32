/*
 * The parsed text of a V or D reply, handed from the reply parser to the activity's handler.
 */
package com.example.n270x;

public class MsgInfo {
    public String msgOne;
    public String msgTwo;
    public String msgThree;
    public sampleRecord _sampleRecord;
}
