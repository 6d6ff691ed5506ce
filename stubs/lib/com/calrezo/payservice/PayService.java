// Stand-in for the billing service that takes the app's payments (WeChat pay, through the shop's pay-service; not rebuilt): it takes no money, so it answers unpaid unless a test has set it to answer paid.
package com.calrezo.payservice;

public class PayService {

    private static boolean paid;

    /**
     * For tests only (the app never calls it): the answer every later payment gets.
     */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /**
     * Pays amount (in fen) for the trade ordercode, described by body. True when it is paid.
     */
    public static boolean pay(String ordercode, String amount, String body) {
        return paid;
    }
}
