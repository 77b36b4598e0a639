/*
 * Pairs a Faq, which holds one question and its answer text, with a slug kept on the outer object.
 * Both levels are read through getters only.
 */
package com.normelin.azpezeshk.doctor.models.service;

public class FaqModel {

    public static class Faq {
        private String answer;
        private String question;

        public String getAnswer() {
            return answer;
        }

        public String getQuestion() {
            return question;
        }
    }

    private Faq faq;
    private String slug;

    public Faq getFaq() {
        return faq;
    }

    public String getSlug() {
        return slug;
    }

}
