package h8

/** Scanner event payloads. */
object b_2 {
    /** The event for a scan result: {name: "barcode", data: barcodes}. */
    @JvmStatic
    fun F(result: dc.e_2): Map<String, Any?> = mapOf(Pair("name", "barcode"), Pair("data", result.barcodes))
}
