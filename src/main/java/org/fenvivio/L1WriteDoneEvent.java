/*
 * Unlike WriteDoneEvent it has no fields, so carries no EventWrite type.
 */
package org.fenvivio;

public class L1WriteDoneEvent {
}
