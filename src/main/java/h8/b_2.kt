package h8

import wc.h_2

/** Scanner event payloads. */
object b_2 {
    /** The event for a scan result: {name: "barcode", data: barcodes}. */
    @JvmStatic
    fun F(result: dc.e_2): Map<String, Any?> = xc.u_2.I(h_2("name", "barcode"), h_2("data", result.barcodes))
}
