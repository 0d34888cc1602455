package dc

/** Scan result: the barcodes found, each as a map. */
class e_2(@JvmField val barcodes: List<Map<String, Any?>>)
