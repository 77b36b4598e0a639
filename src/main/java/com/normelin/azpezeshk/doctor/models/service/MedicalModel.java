/*
 * Models a medical profile split into sections: allergies, medical history, procedures, medication
 * and family history. Reads return Item lists, each Item a slug, title and boolean value,
 * alongside parallel lists of free-text custom entries. Writes go out through one Request class
 * per section, which takes plain string lists plus a noItemsSelected flag. ResultModel is a
 * generic wrapper that pairs a list of values with a count read from the odata.count key.
 * Questions and RequestQuestionModel carry the questionnaire part.
 */
package com.normelin.azpezeshk.doctor.models.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MedicalModel {

    /**
     * The shared unit of every section list, where value holds the item's boolean state. The
     * request classes take plain strings rather than Items, so callers must choose which Item
     * field to send.
     */
    public static class Item implements Serializable {


        private String slug;
        private String title;
        private boolean value;

        public String getSlug() {
            return slug;
        }


        public String getTitle() {
            return title;
        }

        public boolean isValue() {
            return value;
        }

    }

    /**
     * A narrower view holding standard and custom lists for general items and medication
     * allergies. All fields are package-private with no setters, and any list stays null when
     * nothing filled it.
     */
    public static class MedicalItem {
        List<String> custom;
        List<String> customMedicationAllergies;
        List<Item> general;
        List<Item> medicationAllergies;
        /**
         * Boxed, so null means unset, which is separate from false.
         */
        Boolean noItemsSelected;

        public List<String> getCustom() {
            return custom;
        }

        public List<String> getCustomMedicationAllergies() {
            return customMedicationAllergies;
        }

        public List<Item> getGeneral() {
            return general;
        }

        public List<Item> getMedicationAllergies() {
            return medicationAllergies;
        }

        public Boolean getNoItemsSelected() {
            return noItemsSelected;
        }

    }

    /**
     * The whole profile at once, with one standard Item list and one custom string list per
     * section. Only the Item lists and slug have setters, so the custom lists can be read but not
     * replaced through this class.
     */
    public static class AllMedical implements Serializable {


        /**
         * The custom lists are plain strings with no slug or value, unlike the Item lists below.
         */
        private List<String> customFamilyHistory;
        private List<String> customGeneralAllergies;
        private List<String> customMedicalHistory;
        private List<String>  customMedicalProcedure;
        private List<String>  customMedicationAllergies;
        private List<String>  customMedicationInfo;
        private List<Item>  familyHistory;
        private List<Item>  generalAllergies;
        private List<Item>  medicalHistory;
        private List<Item>  medicalProcedure;
        private List<Item>  medicationAllergies;
        private List<Item> medicationInfo;
        private String slug;

        public List<String> getCustomFamilyHistory() {
            return customFamilyHistory;
        }

        public List<String> getCustomGeneralAllergies() {
            return customGeneralAllergies;
        }

        public List<String> getCustomMedicalHistory() {
            return customMedicalHistory;
        }

        public List<String> getCustomMedicalProcedure() {
            return customMedicalProcedure;
        }

        public List<String> getCustomMedicationAllergies() {
            return customMedicationAllergies;
        }

        public List<String> getCustomMedicationInfo() {
            return customMedicationInfo;
        }

        public List<Item> getFamilyHistory() {
            return familyHistory;
        }

        public List<Item> getGeneralAllergies() {
            return generalAllergies;
        }

        public List<Item> getMedicalHistory() {
            return medicalHistory;
        }

        public List<Item> getMedicalProcedure() {
            return medicalProcedure;
        }

        public List<Item> getMedicationAllergies() {
            return medicationAllergies;
        }

        public List<Item> getMedicationInfo() {
            return medicationInfo;
        }


        public String getSlug() {
            return slug;
        }

        /**
         * This and the following setters store the given reference without copying it. Later
         * changes to the passed list therefore show up here.
         */
        public void setFamilyHistory(List<Item> familyHistory) {
            this.familyHistory = familyHistory;
        }

        public void setGeneralAllergies(List<Item> generalAllergies) {
            this.generalAllergies = generalAllergies;
        }

        public void setMedicalHistory(List<Item> medicalHistory) {
            this.medicalHistory = medicalHistory;
        }

        public void setMedicalProcedure(List<Item> medicalProcedure) {
            this.medicalProcedure = medicalProcedure;
        }

        public void setMedicationAllergies(List<Item> medicationAllergies) {
            this.medicationAllergies = medicationAllergies;
        }

        public void setMedicationInfo(List<Item> medicationInfo) {
            this.medicationInfo = medicationInfo;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }


    }

    /**
     * Questionnaire answers as read. Height, weight and the emergency contact are strings, and
     * exercise frequency comes as both a slug and a title. questions holds Item entries next to a
     * separate questionsSlug string list.
     */
    public static class Questions implements Serializable {

        String emergencyContact;
        String exercisePerWeekSlug;
        String exercisePerWeekTitle;
        String height;
        List<Item> questions;
        List<String> questionsSlug;
        String weight;

        public String getEmergencyContact() {
            return emergencyContact;
        }

        public String getExercisePerWeekSlug() {
            return exercisePerWeekSlug;
        }

        public String getExercisePerWeekTitle() {
            return exercisePerWeekTitle;
        }

        public String getHeight() {
            return height;
        }

        public List<Item> getQuestions() {
            return questions;
        }

        public List<String> getQuestionsSlug() {
            return questionsSlug;
        }

        public String getWeight() {
            return weight;
        }

    }

    /**
     * A generic list wrapper whose element type is fixed by the caller's declared type argument.
     */
    public static class ResultModel <T>{
        /**
         * A dotted key cannot be a Java field name, so it needs this explicit mapping. listSize is
         * held apart from value and need not equal value.size().
         */
        @SerializedName("odata.count")
        private int listSize;
        List<T> value;

        public int getListSize() {
            return listSize;
        }

        public List<T> getValue() {
            return value;
        }
    }


    /**
     * Write-only body for the procedure section, holding standard and custom entries as strings
     * plus noItemsSelected. No field is initialized, so anything not set stays null.
     */
    public static class RequestSurgical{
        private List<String> customMedicalProcedure;
        private List<String> medicalProcedure;
        /**
         * Boxed so it can stay null when not set, instead of defaulting to false.
         */
        private  Boolean noItemsSelected;

        public void setCustomMedicalProcedure(List<String> customMedicalProcedure) {
            this.customMedicalProcedure = customMedicalProcedure;
        }

        public void setMedicalProcedure(List<String> medicalProcedure) {
            this.medicalProcedure = medicalProcedure;
        }

        public void setNoItemsSelected(Boolean noItemsSelected) {
            this.noItemsSelected = noItemsSelected;
        }

    }

    /**
     * Same shape as RequestSurgical, for the medication section.
     */
    public static class RequestMedication{
        private List<String> customMedicationInfo;
        private List<String> medicationInfo;
        private  Boolean noItemsSelected;

        public void setCustomMedicationInfo(List<String> customMedicationInfo) {
            this.customMedicationInfo = customMedicationInfo;
        }

        public void setMedicationInfo(List<String> medicationInfo) {
            this.medicationInfo = medicationInfo;
        }

        public void setNoItemsSelected(Boolean noItemsSelected) {
            this.noItemsSelected = noItemsSelected;
        }
    }

    /**
     * Same shape as RequestSurgical, for family history.
     */
    public static class RequestFamilyHistory{
        private List<String> customFamilyHistory;
        private List<String> familyHistory;
        private  Boolean noItemsSelected;

        public void setCustomFamilyHistory(List<String> customFamilyHistory) {
            this.customFamilyHistory = customFamilyHistory;
        }

        public void setFamilyHistory(List<String> familyHistory) {
            this.familyHistory = familyHistory;
        }

        public void setNoItemsSelected(Boolean noItemsSelected) {
            this.noItemsSelected = noItemsSelected;
        }
    }

    /**
     * Same shape as RequestSurgical, for medical history.
     */
    public static class RequestMedicalHistory{
        private List<String> customMedicalHistory;
        private List<String> medicalHistory;
        private  Boolean noItemsSelected;

        public void setCustomMedicalHistory(List<String> customMedicalHistory) {
            this.customMedicalHistory = customMedicalHistory;
        }

        public void setMedicalHistory(List<String> medicalHistory) {
            this.medicalHistory = medicalHistory;
        }

        public void setNoItemsSelected(Boolean noItemsSelected) {
            this.noItemsSelected = noItemsSelected;
        }
    }

    /**
     * Carries two sections together, general and medication allergies, each with standard and
     * custom string lists. Both share a single noItemsSelected flag.
     */
    public static class RequestAllergyModel {
        private List<String> customGeneralAllergies;
        private List<String> customMedicationAllergies;
        private List<String> generalAllergies;
        private List<String> medicationAllergies;
        private  Boolean noItemsSelected;


        public void setCustomGeneralAllergies(List<String> customGeneralAllergies) {
            this.customGeneralAllergies = customGeneralAllergies;
        }

        public void setCustomMedicationAllergies(List<String> customMedicationAllergies) {
            this.customMedicationAllergies = customMedicationAllergies;
        }

        public void setGeneralAllergies(List<String> generalAllergies) {
            this.generalAllergies = generalAllergies;
        }

        public void setMedicationAllergies(List<String> medicationAllergies) {
            this.medicationAllergies = medicationAllergies;
        }

        public void setNoItemsSelected(Boolean noItemsSelected) {
            this.noItemsSelected = noItemsSelected;
        }
    }

    /**
     * Write body matching Questions. Exercise frequency is sent only as a slug, and questions only
     * as a string list.
     */
    public static class RequestQuestionModel {

        private String emergencyContact;
        private String exercisePerWeekSlug;
        private String height;
        private List<String> questionsSlug;
        private String weight;

        public String getEmergencyContact() {
            return emergencyContact;
        }

        public String getExercisePerWeekSlug() {
            return exercisePerWeekSlug;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public void setEmergencyContact(String emergencyContact) {
            this.emergencyContact = emergencyContact;
        }

        public void setExercisePerWeekSlug(String exercisePerWeekSlug) {
            this.exercisePerWeekSlug = exercisePerWeekSlug;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setQuestionsSlug(List<String> questionsSlug) {
            this.questionsSlug = questionsSlug;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

    }

}
