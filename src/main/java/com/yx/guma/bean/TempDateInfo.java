/*
 * Holds a title, a list of string times and a list of integers behind plain getters and setters;
 * unlike the other beans it does not extend BaseEntity.
 */
package com.yx.guma.bean;

import java.util.List;

public class TempDateInfo {

    List<String> timeList;
    List<Integer> tempList;
    String title;

    /**
     * Getters return the stored lists themselves, so a caller that changes a returned list changes
     * this object's state.
     */
    public List<String> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<String> timeList) {
        this.timeList = timeList;
    }

    public List<Integer> getTempList() {
        return tempList;
    }

    public void setTempList(List<Integer> tempList) {
        this.tempList = tempList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Builds a one-line dump such as TempDateInfo{timeList=[a], tempList=[1], title='t'} from each
     * list's own toString.
     */
    @Override
    public String toString() {
        return "TempDateInfo{" +
                "timeList=" + timeList +
                ", tempList=" + tempList +
                ", title='" + title + '\'' +
                '}';
    }
}
