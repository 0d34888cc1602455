// Stand-in for Razorpay's null-check helper: d throws NullPointerException with the message.
package com.razorpay;

public class d_2 {
    public static void d(String message) {
        throw new NullPointerException(message);
    }
}
