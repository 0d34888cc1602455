package j3

/** Audio renderer event payload (tag 24). */
class AudioRendererEvent
