/*
 * Holds one description string that is readable through a getter; no setter or constructor here
 * assigns it.
 */
package com.normelin.azpezeshk.doctor.models.service;

public class RulesModel {
    private String desc;

    public String getDesc() {
        return desc;
    }
}
