package dc

/** Scan result: the barcodes found, each as a map. */
class ScanResult(@JvmField val barcodes: List<Map<String, Any?>>)
