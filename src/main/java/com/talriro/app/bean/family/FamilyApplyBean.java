/*
 * Holds the four strings of a family apply or invite: who applied, by id and name, and which
 * family, by id and name. Fields are set one at a time through setters; nothing checks that an id
 * matches its name.
 */
package com.talriro.app.bean.family;

/**
 * Data of a family apply or invite message.
 */
public class FamilyApplyBean {
    private String applicant_id;
    private String applicant_name;
    private String family_id;
    private String family_name;

    public String getApplicant_id() {
        return applicant_id;
    }

    public void setApplicant_id(String applicant_id) {
        this.applicant_id = applicant_id;
    }

    public String getApplicant_name() {
        return applicant_name;
    }

    public void setApplicant_name(String applicant_name) {
        this.applicant_name = applicant_name;
    }

    public String getFamily_id() {
        return family_id;
    }

    public void setFamily_id(String family_id) {
        this.family_id = family_id;
    }

    public String getFamily_name() {
        return family_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }
}
