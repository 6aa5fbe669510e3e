package app.net.cyclone.status.monitor

/**
 * Listener type of one of CallbackRegistry's callback lists.
 */
interface BindingEvent
