/*
 * One row of the dataRecord table: a reading of a record, or (backup1 set) its summary.
 */
package com.example.n270x;

public class myRecord {
    public String name;
    public String time;
    public String unit;
    public String backup1;
    public float pressure;
    public float flow;
}
