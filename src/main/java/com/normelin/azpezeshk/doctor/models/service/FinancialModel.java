/*
 * Holds money data: Balance with four float totals, Payment with a url, TurnOver for one
 * transaction row, and RequestModel for an outgoing request built through setters.
 */
package com.normelin.azpezeshk.doctor.models.service;

public class FinancialModel {
    public static class Balance {
        private float balance;
        private float cashOut;
        private float prePay;
        private float waitingToPay;

        public float getBalance() {
            return balance;
        }

        public float getCashOut() {
            return cashOut;
        }

        public float getPrePay() {
            return prePay;
        }

        public float getWaitingToPay() {
            return waitingToPay;
        }
    }
    public static class Payment {
        private String url;

        public String getUrl() {
            return url;
        }
    }
    public static class TurnOver {
        private float amount;
        private String comments;
        /**
         * invoiceSlug and receiptSlug are ints here, unlike the String slugs in the other models.
         */
        private int invoiceSlug;
        private int receiptSlug;
        private String timeCreated;
        private String type;

        public float getAmount() {
            return amount;
        }

        public String getComments() {
            return comments;
        }

        public int getInvoiceSlug() {
            return invoiceSlug;
        }

        public int getReceiptSlug() {
            return receiptSlug;
        }

        public String getTimeCreated() {
            return timeCreated;
        }

        public String getType() {
            return type;
        }
    }
    public static class RequestModel {
        /**
         * Boxed, so it stays null until setAmount runs.
         */
        private Integer amount;
        private String mobileNumber;
        private String prefix;

        /**
         * Stores ten times the argument, so 2500 becomes 25000. Arguments above 214748364 overflow
         * int and wrap around: 300000000 gives -1294967296.
         */
        public void setAmount(int amount) {
            this.amount = amount * 10;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }
    }
}
