/*
 * Mutable holder for one transaction record with five string fields, filled through setters and
 * read through getters. It does no parsing or checking, so amount, date and time stay as the text
 * they were given, and any field left unset is null.
 */
package com.altenia.allspn;

/**
 * One row of the tranjection table, as Constant.dispaly reads it.
 */
public class Transaction {
    private String id, mainCart, amount, date, time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainCart() {
        return mainCart;
    }

    public void setMainCart(String mainCart) {
        this.mainCart = mainCart;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
