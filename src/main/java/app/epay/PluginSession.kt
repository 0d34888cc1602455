package app.epay

/** The route from the payment screen back to the plugin that started it (TransactionActivity.N0). */
class PluginSession(val plugin: EpayPlugin)
