/*
 * Plain serializable bean of eleven string fields for a person's name, title, company, phone,
 * email and postal address, each read and written through a getter and setter pair. Nothing is
 * checked or trimmed: setters store what they are given, including null, and getters return it
 * unchanged.
 */
package dev.entities;

import java.io.Serializable;

/**
 * Customer data, sent with an online activation.
 */
public class Customer implements Serializable {

    /**
     * A fixed version number keeps serialized customers readable by a recompiled class as long as
     * the fields stay compatible; without it Java derives one from the class's shape.
     */
    private static final long serialVersionUID = 1L;

    private String fFirstName;
    private String fLastName;
    private String fTitle;
    private String fCompany;
    private String fPhone;
    private String fEmail;
    private String fAddress;
    private String fCity;
    private String fZip;
    private String fState;
    private String fCountry;

    /**
     * Leaves every field null; callers fill in only what they have through the setters.
     */
    public Customer() {
    }

    public String getFirstName() {
        return fFirstName;
    }

    public void setFirstName(String firstName) {
        fFirstName = firstName;
    }

    public String getLastName() {
        return fLastName;
    }

    public void setLastName(String lastName) {
        fLastName = lastName;
    }

    public String getTitle() {
        return fTitle;
    }

    public void setTitle(String title) {
        fTitle = title;
    }

    public String getCompany() {
        return fCompany;
    }

    public void setCompany(String company) {
        fCompany = company;
    }

    public String getPhone() {
        return fPhone;
    }

    public void setPhone(String phone) {
        fPhone = phone;
    }

    public String getEmail() {
        return fEmail;
    }

    public void setEmail(String email) {
        fEmail = email;
    }

    public String getAddress() {
        return fAddress;
    }

    public void setAddress(String address) {
        fAddress = address;
    }

    public String getCity() {
        return fCity;
    }

    public void setCity(String city) {
        fCity = city;
    }

    public String getZip() {
        return fZip;
    }

    public void setZip(String zip) {
        fZip = zip;
    }

    public String getState() {
        return fState;
    }

    public void setState(String state) {
        fState = state;
    }

    public String getCountry() {
        return fCountry;
    }

    public void setCountry(String country) {
        fCountry = country;
    }
}
