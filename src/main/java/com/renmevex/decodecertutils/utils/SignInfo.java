/*
 * Holds the certificate fields as plain strings, each set by its own setter in any order, and
 * turns them into JSON text in toString. A field whose setter never ran stays null and is left out
 * of that text, so the object can be printed however few fields were filled.
 */
package com.renmevex.decodecertutils.utils;

import org.json.JSONObject;

/**
 * What DecodeCERTUtil reads off the platform certificate. The driver service posts it as its
 * "signInfo" field, as the text of toString(): a JSON object of the fields that are set.
 */
public class SignInfo {

    private String hashId;
    private String issuer;
    private String publicKeyModelus;
    private String serialNumber;
    private String sigAlgName;
    private String version;
    private String expiringDate;
    private String startingDate;
    private String emailAddress;

    public void setHashId(String hashId) {
        this.hashId = hashId;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setPublicKeyModelus(String publicKeyModelus) {
        this.publicKeyModelus = publicKeyModelus;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSigAlgName(String sigAlgName) {
        this.sigAlgName = sigAlgName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setExpiringDate(String expiringDate) {
        this.expiringDate = expiringDate;
    }

    public void setStartingDate(String startingDate) {
        this.startingDate = startingDate;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    @Override
    public String toString() {
        // putOpt adds a pair only when both key and value are non-null, so an unset field gives no
        // key at all rather than a null entry. For example, with only issuer and version set, the
        // output has exactly those two keys.
        JSONObject json = new JSONObject();
        try {
            json.putOpt("hashId", hashId);
            json.putOpt("issuer", issuer);
            json.putOpt("publicKeyModelus", publicKeyModelus);
            json.putOpt("serialNumber", serialNumber);
            json.putOpt("sigAlgName", sigAlgName);
            json.putOpt("version", version);
            json.putOpt("expiringDate", expiringDate);
            json.putOpt("startingDate", startingDate);
            json.putOpt("emailAddress", emailAddress);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
