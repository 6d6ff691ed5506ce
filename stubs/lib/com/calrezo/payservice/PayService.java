// Stand-in for the billing service that takes the app's payments (WeChat pay, through the shop's pay-service; not rebuilt): it takes no money, so it answers unpaid (only a test may make it answer paid).
package com.calrezo.payservice;

public class PayService {

    // The answer every payment gets; only code among the tests sets it.
    private static boolean paid;

    /**
     * Pays amount (in fen) for the trade ordercode, described by body. True when it is paid.
     */
    public static boolean pay(String ordercode, String amount, String body) {
        return paid;
    }
}
