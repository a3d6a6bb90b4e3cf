/*
 * Has no fields, so only its type carries meaning to a receiver.
 */
package com.alvatia.model.event

class SnackbarDisplayEvent
