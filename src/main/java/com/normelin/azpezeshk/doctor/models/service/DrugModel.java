/*
 * Models drugs in two shapes: OriginDrugItem for a catalogue entry and MedicationDrugItem for a
 * prescribed use that embeds one. RequestModel and RequestFav are the outgoing counterparts, and
 * FavDrugModel holds a list of strings. Both item types turn a type letter into a Types constant
 * through Types.get, which matches case-insensitively against a map built once when the enum
 * loads. Both fall back to O when the letter is null.
 */
package com.normelin.azpezeshk.doctor.models.service;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DrugModel {
    public static class FavDrugModel {
        List<String> favouriteDrug;
    }

    /**
     * Catalogue entry whose snake_case fields only getters read. checked is the one writable
     * field.
     */
    public static class OriginDrugItem implements Serializable {
        private String cparty_type;
        private String description;
        private String format;
        private String generic_code;
        private String is_confirm;
        private String is_coverd;
        private String is_marked;
        private String national_number;
        private String product_name;
        private String product_type;
        private String symbol;
        private boolean checked;

        public String getFormat() {
            return format;
        }

        public String getProduct_name() {
            return product_name;
        }

        /**
         * A catalogue drug's slug is its national_number, not a separate field.
         */
        public String getSlug() {
            return national_number;
        }

        /**
         * A null format gives O. Otherwise the lookup ignores case, so "t" or "T" gives T, and a
         * letter outside the ten constants gives null.
         */
        public Types getType() {
            return format == null ? Types.O : Types.get(format);
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public static class MedicationDrugItem implements Serializable {
        private String consumption;
        private String consumptionInstruction;
        private int count;
        private String drugSlug;
        private OriginDrugItem drug;
        /**
         * Stored as a float, but setNumberOfPeriod below takes an int, so that setter can store
         * only whole values: 2 becomes 2.0.
         */
        private float numberOfPeriod;
        private String instructionsForPatient;
        private String slug;
        private String drugType;

        public String getConsumption() {
            return consumption;
        }

        public String getConsumptionInstruction() {
            return consumptionInstruction;
        }

        public int getCount() {
            return count;
        }

        public String getDrugSlug() {
            return drugSlug;
        }

        public OriginDrugItem getDrug() {
            return drug;
        }

        public String getDrugType() {
            return drugType;
        }

        public float getNumberOfPeriod() {
            return numberOfPeriod;
        }

        public String getInstructionsForPatient() {
            return instructionsForPatient;
        }

        public String getSlug() {
            return slug;
        }

        /**
         * Reads drugType, not the embedded drug's format, so the two can give different Types for
         * the same item.
         */
        public Types getType() {
            return drugType == null ? Types.O : Types.get(drugType);
        }

        public void setConsumption(String consumption) {
            this.consumption = consumption;
        }

        public void setConsumptionInstruction(String consumptionInstruction) {
            this.consumptionInstruction = consumptionInstruction;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDrugSlug(String drugSlug) {
            this.drugSlug = drugSlug;
        }

        public void setDrugType(String drugType) {
            this.drugType = drugType;
        }

        public void setInstructionsForPatient(String instructionsForPatient) {
            this.instructionsForPatient = instructionsForPatient;
        }

        public void setNumberOfPeriod(int numberOfPeriod) {
            this.numberOfPeriod = numberOfPeriod;
        }
    }

    /**
     * Favourite toggle request: slug names the drug and status carries the boolean state to send.
     */
    public static class RequestFav {
        private String slug;
        private boolean status;

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }

    /**
     * Outgoing copy of MedicationDrugItem's editable fields, without slug, drug or drugType. Its
     * numberOfPeriod setter takes a float, so values such as 1.5 are kept.
     */
    public static class RequestModel {
        private String consumption;
        private String consumptionInstruction;
        private int count;
        private String drugSlug;
        private float numberOfPeriod;
        private String instructionsForPatient;

        public void setConsumption(String consumption) {
            this.consumption = consumption;
        }

        public void setConsumptionInstruction(String consumptionInstruction) {
            this.consumptionInstruction = consumptionInstruction;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDrugSlug(String drugSlug) {
            this.drugSlug = drugSlug;
        }

        public void setInstructionsForPatient(String instructionsForPatient) {
            this.instructionsForPatient = instructionsForPatient;
        }

        public void setNumberOfPeriod(float numberOfPeriod) {
            this.numberOfPeriod = numberOfPeriod;
        }
    }

    /**
     * Each constant pairs a one-letter code with a display string. C, Z, D and O share the same
     * content string.
     */
    public enum Types {
        A("A", "\u0633\u06cc \u0633\u06cc"),
        I("I", "\u062f\u0648\u0632"),
        T("T", "\u0642\u0631\u0635"),
        C("C", "\u0639\u062f\u062f"),
        R("R", "\u067e\u0627\u0641"),
        Z("Z", "\u0639\u062f\u062f"),
        G("G", "\u0642\u0637\u0631\u0647"),
        D("D", "\u0639\u062f\u062f"),
        S("S", ""),
        O("O", "\u0639\u062f\u062f");

        /**
         * Keyed by the lowercase code and filled in the static block once all constants exist. It
         * is then wrapped as unmodifiable, so any later put throws UnsupportedOperationException.
         */
        private static final Map<String, Types> ENUM_MAP;

        static {
            Map<String, Types> map = new ConcurrentHashMap<>();
            for (Types instance : Types.values()) {
                map.put(instance.getType().toLowerCase(), instance);
            }
            ENUM_MAP = Collections.unmodifiableMap(map);
        }

        private String type;
        private String content;

        Types(String type, String content) {
            this.type = type;
            this.content = content;
        }

        /**
         * Lowercases its argument before the lookup, so a null name throws NullPointerException.
         * Both getType methods check for null before calling here.
         */
        public static Types get(String name) {
            return ENUM_MAP.get(name.toLowerCase());
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
