// Stand-in for razorpay_flutter's RazorpayDelegate: a string handed back to it goes on to its reply sink.
package com.razorpay.razorpay_flutter;

import java.util.function.Consumer;

public class RazorpayDelegate {
    public final Consumer<String> reply;

    public RazorpayDelegate(Consumer<String> reply) {
        this.reply = reply;
    }

    public static void a(RazorpayDelegate delegate, String value) {
        delegate.reply.accept(value);
    }
}
