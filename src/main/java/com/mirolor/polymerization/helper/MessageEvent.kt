package com.mirolor.polymerization.helper

/**
 * EventBus event telling the home page whether it may locate: message is "true" or "false".
 */
class MessageEvent(var message: String)
