/*
 * Event class with no fields, so its type alone is the signal.
 */
package com.valbetor.baselibrary.data.event

class OrderFinishEvent {

}
