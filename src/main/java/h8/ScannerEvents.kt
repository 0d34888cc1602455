package h8

/** Scanner event payloads. */
object ScannerEvents {
    /** The event for a scan result: {name: "barcode", data: barcodes}. */
    @JvmStatic
    fun barcodeEvent(result: dc.ScanResult): Map<String, Any?> = mapOf(Pair("name", "barcode"), Pair("data", result.barcodes))
}
