/*
 * Declares an empty event class; it holds no fields or data.
 */
package com.valbetor.goodscenter.data.events

class HungOrderEvent {

}
