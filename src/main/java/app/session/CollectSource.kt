package app.session

import android.view.Surface

/** Where an updated request is built from: a CameraDevice template and its output surfaces. */
class CollectSource(val template: Int, val surfaces: List<Surface>)
