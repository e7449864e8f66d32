/*
 * One sample record of the QC build, as entered, sent to the device in the X command, kept in the
 * TakeSample table and uploaded.
 */
package com.example.n270x;

public class sampleRecord {
    public String potNo;
    public String client;
    public String devCode;
    public String sampleNo;
    public String planNo;
    public String station;
    public String samplingDate;
    public String longitude;
    public String latitude;
    public String weather;
    public String samplingHeight;
    public String samplingType;
    public String startPressure;
    public String endPressure;
    public String startTime;
    public String endTime;
    public String temprature;
    public String hum;
    public String pressure;
    public String windSpeed;
    public String windDirection;
    public String _height;
    public String speed;
    public String tempEnd;
    public String humEnd;
    public String createUser;
    public String remark;
    public String isUpload;
}
