/*
 * Wraps a star-projected map: entries read as Any?, none can be added.
 */
package com.alvatia.model.event

class AgentLocation (val locationMessage: java.util.HashMap<*, *>)
