/*
 * Paged bill-list holder. pages gives the page count, total keeps the sum as server text rather
 * than a number, and items holds the PaymentsInfo rows of the current page.
 */
package com.fennetor.driver.bean;

import java.util.List;

/**
 * A month's bills of one direction (/drivers/incomes data): a page of them, the page count and their total.
 */
public class IncomesInfo {
    private int pages;
    private String total;
    /**
     * Nothing initialises this list, so it is null when the reply has no items field.
     */
    private List<PaymentsInfo> items;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<PaymentsInfo> getItems() {
        return items;
    }

    public void setItems(List<PaymentsInfo> items) {
        this.items = items;
    }
}
