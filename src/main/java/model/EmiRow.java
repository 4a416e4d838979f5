/*
 * Mutable holder of one schedule row's four display strings.
 */
package model;

/**
 * One month of the EMI schedule, as the texts the list shows.
 */
public final class EmiRow {
    public String month;
    public String principal;
    public String interest;
    public String balance;
}
