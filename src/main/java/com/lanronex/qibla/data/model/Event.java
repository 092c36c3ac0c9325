/*
 * Holds one event: a key, country and year, start, end and alert dates, an alert count, and a
 * start time kept separately as a Long. Every field is reached through a getter and setter pair,
 * with no checks or derived values.
 */
package com.lanronex.qibla.data.model;

import java.util.Date;

public class Event {

    private String eventKey;
    private String eventCountry;
    private int eventYear;
    /**
     * Boxed Long, so it stays null until set, unlike the int fields, which default to 0. It is not
     * kept in step with startDate.
     */
    private Long startDateLong;

    /**
     * Date objects are stored and returned by reference.
     */
    private Date startDate;
    private Date endDate;
    private Date alertDate;
    private int alertCount;


    public Event() {

    }

    public Long getStartDateLong() {
        return startDateLong;
    }

    public void setStartDateLong(Long startDateLong) {
        this.startDateLong = startDateLong;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getEventCountry() {
        return eventCountry;
    }

    public void setEventCountry(String eventCountry) {
        this.eventCountry = eventCountry;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getAlertDate() {
        return alertDate;
    }

    public void setAlertDate(Date alertDate) {
        this.alertDate = alertDate;
    }

    public int getAlertCount() {
        return alertCount;
    }

    public void setAlertCount(int alertCount) {
        this.alertCount = alertCount;
    }

    public int getEventYear() {
        return eventYear;
    }

    public void setEventYear(int eventYear) {
        this.eventYear = eventYear;
    }

}
