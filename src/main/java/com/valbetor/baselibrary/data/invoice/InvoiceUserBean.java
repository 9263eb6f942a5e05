/*
 * Holds the session and login values used for invoice requests: device id, sign, token, office id,
 * platform, user name, braId, password and invoice token. Each is read and written through a plain
 * getter and setter with no checks.
 */
package com.valbetor.baselibrary.data.invoice;

public class InvoiceUserBean {

    /**
     * All fields start null until their setters run.
     */
    private String deviceId;
    private String sign;
    /**
     * token and invoiceToken are separate fields; setting one leaves the other untouched.
     */
    private String token;
    private String officeId;
    private String invoicePlatform;
    private String userName;
    private String braId;
    /**
     * The password is stored as given and returned unchanged by getPassWord; nothing here clears
     * it.
     */
    private String passWord;
    private String invoiceToken;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getInvoicePlatform() {
        return invoicePlatform;
    }

    public void setInvoicePlatform(String invoicePlatform) {
        this.invoicePlatform = invoicePlatform;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBraId() {
        return braId;
    }

    public void setBraId(String braId) {
        this.braId = braId;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getInvoiceToken() {
        return invoiceToken;
    }

    public void setInvoiceToken(String invoiceToken) {
        this.invoiceToken = invoiceToken;
    }
}
